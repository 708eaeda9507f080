/*
 * Notice list in which each row has an id, a phone, text content, a creation time string and an
 * int status, all read-only after parsing. The list is null when the reply lacks data.
 */
package com.mitavo.findpeople.mvp.entity;

import com.mitavo.findpeople.mvp.entity.base.ResponseData;

import java.util.List;

public class NoticeEntity extends ResponseData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * status is kept as a raw int and the create time as unparsed text. Any ordering or meaning of
     * status values is left to callers.
     */
    public static class DataBean {
        private int id;
        private String phone;
        private String content;
        private String create_time;
        private int status;

        public int getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getContent() {
            return content;
        }

        public String getCreate_time() {
            return create_time;
        }

        public int getStatus() {
            return status;
        }
    }
}
