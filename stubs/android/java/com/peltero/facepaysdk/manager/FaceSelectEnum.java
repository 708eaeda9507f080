// Stand-in for the pay SDK's FaceSelectEnum: the type of WalletManager.setSelect's argument (no caller names a value).
package com.peltero.facepaysdk.manager;

public enum FaceSelectEnum {
}
