/*
 * Stands apart from ResponseData, with its own error_code, reason and result list. Only the error
 * code is readable.
 */
package com.mitavo.findpeople.mvp.entity;

import java.util.List;

public class CallQueryEntity {
    private int error_code;
    private String reason;
    private List<Object> result;

    public int getError_code() {
        return error_code;
    }
}
