/*
 * Converts the map from an Alipay auth call into fields. resultStatus, result and memo are copied
 * straight, and result_code is cut out of the result text. The constructor does all the work, so
 * the getters only return what it found.
 */
package com.mitavo.findpeople.mvp.entity.pay;

import java.util.Map;

/**
 * Reads the result map that Alipay's AuthTask returns; result_code comes from the result string's
 * key="value" pairs joined by '&'.
 */
public class AuthResult {
    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (result != null) {
            // Pairs are matched by prefix, so if result_code appears twice the last one wins. It
            // stays null when absent or when result is null. Example: a=1&result_code="200" gives
            // "200" with its quotes, or 200 when removeBrackets is true.
            for (String pair : result.split("&")) {
                if (pair.startsWith("result_code=")) {
                    resultCode = getValue(pair.substring("result_code=".length()), removeBrackets);
                }
            }
        }
    }

    private String getValue(String value, boolean removeBrackets) {
        // The length check matters because a lone quote character would pass both tests and
        // substring(1, 0) would throw. Only one outer pair of quotes is removed.
        if (removeBrackets && value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getResult() {
        return result;
    }
}
