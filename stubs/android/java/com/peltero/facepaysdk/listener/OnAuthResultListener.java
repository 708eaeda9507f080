// Stand-in for the pay SDK's OnAuthResultListener: the listener type WalletManager passes to its authentication screens (no caller reads it).
package com.peltero.facepaysdk.listener;

public interface OnAuthResultListener {
}
