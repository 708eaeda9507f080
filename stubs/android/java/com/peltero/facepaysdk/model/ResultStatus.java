// Stand-in for the pay SDK's ResultStatus: the outcome of a payment.
package com.peltero.facepaysdk.model;

public enum ResultStatus {
    SUCCESS,
    FAIL,
    PENDDING
}
