// Stand-in for the pay SDK's PayResult: status and pay way of a payment.
package com.peltero.facepaysdk.model;

public class PayResult {

    private final ResultStatus status;
    private final PayWay payWay;

    public PayResult(ResultStatus status, PayWay payWay) {
        this.status = status;
        this.payWay = payWay;
    }

    public ResultStatus getStatus() {
        return status;
    }

    public PayWay getPayWay() {
        return payWay;
    }
}
