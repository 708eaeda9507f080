/*
 * Login reply nested as data.info, where info holds the user's id, phone and is_vip flag. Callers
 * walk getData().getInfo(), and any level missing from the reply comes back null.
 */
package com.mitavo.findpeople.mvp.entity;

import com.mitavo.findpeople.mvp.entity.base.ResponseData;

public class LoginEntity extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private InfoBean info;

        public InfoBean getInfo() {
            return info;
        }

        /**
         * phone is parsed but has no getter, so only id and is_vip are readable. Both are 0 when
         * absent.
         */
        public static class InfoBean {
            private int id;
            private String phone;
            private int is_vip;

            public int getId() {
                return id;
            }

            public int getIs_vip() {
                return is_vip;
            }
        }
    }
}
