/*
 * Track as a list of points, each with latitude and longitude strings. Each point also has an
 * address and a time that are parsed but not exposed. The list keeps the order of the JSON array
 * and is null when absent.
 */
package com.mitavo.findpeople.mvp.entity;

import com.mitavo.findpeople.mvp.entity.base.ResponseData;

import java.util.List;

public class TrajectoryEntity extends ResponseData {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String lat;
        private String lon;
        private String address;
        private String create_time;

        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }
    }
}
