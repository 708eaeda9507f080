package com.mitavo.findpeople.mvp.entity;

import com.mitavo.findpeople.mvp.entity.base.ResponseData;

/**
 * User profile reply whose data holds id, phone and is_vip, but only is_vip is readable. It
 * defaults to 0 when absent.
 */
public class UserInfoEntity extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String phone;
        private int is_vip;

        public int getIs_vip() {
            return is_vip;
        }
    }
}
