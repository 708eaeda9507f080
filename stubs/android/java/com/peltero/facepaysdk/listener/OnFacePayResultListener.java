// Stand-in for the pay SDK's OnFacePayResultListener: the listener type WalletManager passes to its face pay screens (no caller reads it).
package com.peltero.facepaysdk.listener;

public interface OnFacePayResultListener {
}
