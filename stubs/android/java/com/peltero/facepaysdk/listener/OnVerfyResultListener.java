// Stand-in for the pay SDK's OnVerfyResultListener: the listener type WalletManager passes to its verification screens (no caller reads it).
package com.peltero.facepaysdk.listener;

public interface OnVerfyResultListener {
}
