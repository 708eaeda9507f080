/*
 * Location lookup result for one phone. data holds the phone plus latitude and longitude as
 * strings; address and create_time are parsed but have no getters.
 */
package com.mitavo.findpeople.mvp.entity;

import com.mitavo.findpeople.mvp.entity.base.ResponseData;

public class PhoneQueryEntity extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String phone;
        private String lat;
        private String lon;
        private String address;
        private String create_time;

        public String getPhone() {
            return phone;
        }

        /**
         * The coordinates stay as text, so callers must parse them to numbers before using them. A
         * null here means the key was absent.
         */
        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }
    }
}
