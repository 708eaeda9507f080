// Stand-in for the pay SDK's FaceSelectManager: holds the face option WalletManager.setSelect writes.
package com.peltero.facepaysdk.manager;

public class FaceSelectManager {

    private static FaceSelectEnum select;

    public static void setSelect(FaceSelectEnum select) {
        FaceSelectManager.select = select;
    }
}
