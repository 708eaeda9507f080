// Stand-in for the pay SDK's PayWay: the pay ways an order offers.
package com.peltero.facepaysdk.model;

public enum PayWay {
    ALIPAY_SDK_ZFB,
    FACEPAY_SDK_YP,
    WECHATPAY_MP_YP,
    UNIONPAY_SDK_YP
}
