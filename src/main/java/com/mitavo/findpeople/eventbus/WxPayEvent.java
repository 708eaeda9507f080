/*
 * Carries an error code and a status as a plain event object; getInstance is only a shorthand for
 * the constructor.
 */
package com.mitavo.findpeople.eventbus;

public class WxPayEvent {
    public int errCode;
    public int status;

    public static WxPayEvent getInstance(int errCode, int status){
        return new WxPayEvent(errCode, status);
    }

    public WxPayEvent(int errCode, int status) {
        this.errCode = errCode;
        this.status = status;
    }
}
