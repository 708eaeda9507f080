/*
 * Order pricing reply whose fields sit at the top level rather than under data: money as text, a
 * pay_msg string and the int flags shou_member, pay_type and check_pay. Missing keys read as null
 * or 0.
 */
package com.mitavo.findpeople.mvp.entity.pay;

import com.mitavo.findpeople.mvp.entity.base.ResponseData;

public class OrderMoneyEntity extends ResponseData {
    private String money;
    private int shou_member;
    private String pay_msg;
    private int pay_type;
    private int check_pay;

    public String getMoney() {
        return money;
    }

    public int getShou_member() {
        return shou_member;
    }

    public String getPay_msg() {
        return pay_msg;
    }

    public int getPay_type() {
        return pay_type;
    }

    public int getCheck_pay() {
        return check_pay;
    }
}
