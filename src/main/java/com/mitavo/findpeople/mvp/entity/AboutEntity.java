/*
 * Holds the data block of a share/about reply: a share link, title, description, image and a
 * WeChat app id, readable through getters only, on top of the code and message that ResponseData
 * carries.
 */
package com.mitavo.findpeople.mvp.entity;

import com.mitavo.findpeople.mvp.entity.base.ResponseData;

public class AboutEntity extends ResponseData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * There are no setters or constructors that fill these fields, so they get their values only
     * through reflection-based JSON parsing. Each getter returns null when its key was absent.
     */
    public static class DataBean {
        private String share_url;
        private String share_title;
        private String share_describe;
        private String share_img;
        private String wechat_appid;

        public String getShare_url() {
            return share_url;
        }

        public String getShare_title() {
            return share_title;
        }

        public String getShare_describe() {
            return share_describe;
        }

        public String getShare_img() {
            return share_img;
        }

        public String getWechat_appid() {
            return wechat_appid;
        }
    }
}
