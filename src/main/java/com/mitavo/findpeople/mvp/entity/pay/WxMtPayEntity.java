/*
 * Payment order reply with order_num at the top level and data holding uniqueOrderNo,
 * parentMerchantNo, appid and mini strings. Unlike WxPayEntity, data has no signing fields. Every
 * getter returns null when its key is missing.
 */
package com.mitavo.findpeople.mvp.entity.pay;

import com.mitavo.findpeople.mvp.entity.base.ResponseData;

public class WxMtPayEntity extends ResponseData {
    private String order_num;
    private DataBean data;

    public String getOrder_num() {
        return order_num;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String uniqueOrderNo;
        private String parentMerchantNo;
        private String appid;
        private String mini;

        public String getUniqueOrderNo() {
            return uniqueOrderNo;
        }

        public String getParentMerchantNo() {
            return parentMerchantNo;
        }

        public String getAppid() {
            return appid;
        }

        public String getMini() {
            return mini;
        }
    }
}
