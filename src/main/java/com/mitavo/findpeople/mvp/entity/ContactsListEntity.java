/*
 * List of id and phone pairs under data, read-only after parsing. getData returns null when the
 * reply has no data key, not an empty list.
 */
package com.mitavo.findpeople.mvp.entity;

import com.mitavo.findpeople.mvp.entity.base.ResponseData;

import java.util.List;

public class ContactsListEntity extends ResponseData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String phone;

        public int getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }
    }
}
