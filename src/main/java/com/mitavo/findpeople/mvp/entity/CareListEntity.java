/*
 * List reply in which each DataBean row holds an id, two phone strings, a description, an area
 * name and a creation time as text. The list stays null unless parsing sets it, so callers check
 * it before iterating.
 */
package com.mitavo.findpeople.mvp.entity;

import com.mitavo.findpeople.mvp.entity.base.ResponseData;

import java.util.List;

public class CareListEntity extends ResponseData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Every text field except fphone has a setter, so callers can edit a row in place after
     * parsing. An example is changing the description or area shown for a row without fetching the
     * list again.
     */
    public static class DataBean {
        private int id;
        private String phone;
        private String fphone;
        private String describe;
        private String area_name;
        private String create_time;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        /**
         * fphone can be read but has no setter, unlike the other strings in this row.
         */
        public String getFphone() {
            return fphone;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getArea_name() {
            return area_name;
        }

        public void setArea_name(String area_name) {
            this.area_name = area_name;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
