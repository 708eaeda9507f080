/*
 * Version-check reply whose data holds a version string and an is_sy flag. Only the int flag is
 * exposed, and it reads 0 when the key is missing.
 */
package com.mitavo.findpeople.mvp.entity;

import com.mitavo.findpeople.mvp.entity.base.ResponseData;

public class CheckVersionEntity extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String version;
        private int is_sy;

        public int getIs_sy() {
            return is_sy;
        }
    }
}
