/*
 * Shared envelope for server replies: an int status code and a message text, read-only after
 * parsing.
 */
package com.mitavo.findpeople.mvp.entity.base;

public class ResponseData {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
