/*
 * Copies resultStatus, result and memo from the Alipay payment map. A missing key leaves its field
 * null, and memo has no getter.
 */
package com.mitavo.findpeople.mvp.entity.pay;

import java.util.Map;

/**
 * Reads the result map that Alipay's PayTask.payV2 returns.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
