// Stand-in for the pay SDK's OnPayResultListener: told the result of a payment.
package com.peltero.facepaysdk.listener;

import com.peltero.facepaysdk.model.PayResult;

public interface OnPayResultListener {

    void payResult(PayResult payResult);
}
