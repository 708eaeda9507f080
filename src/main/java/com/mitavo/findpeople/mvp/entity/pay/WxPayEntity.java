/*
 * WeChat app-pay order reply with order_num at the top level and data holding appid, partnerid,
 * prepayid, noncestr, timestamp, package and sign as strings. These are the values a WeChat
 * OpenSDK pay request is filled from. The timestamp stays a string even though it holds digits.
 */
package com.mitavo.findpeople.mvp.entity.pay;

import com.google.gson.annotations.SerializedName;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;

public class WxPayEntity extends ResponseData {
    private String order_num;
    private DataBean data;

    public String getOrder_num() {
        return order_num;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * package is a Java keyword, so the field is named packageX and Gson maps the JSON key
         * package onto it. Dropping or changing this annotation leaves packageX null after
         * parsing.
         */
        @SerializedName("package")
        private String packageX;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackageX() {
            return packageX;
        }

        public String getSign() {
            return sign;
        }
    }
}
