/*
 * Here data is a plain string, not an object, sitting next to order_num. Both are null when
 * absent.
 */
package com.mitavo.findpeople.mvp.entity.pay;

import com.mitavo.findpeople.mvp.entity.base.ResponseData;

public class ZfbPayEntity extends ResponseData {
    private String data;
    private String order_num;

    public String getData() {
        return data;
    }

    public String getOrder_num() {
        return order_num;
    }
}
