/*
 * Not a ResponseData. It holds a status and a query string, and only query is exposed.
 */
package com.mitavo.findpeople.mvp.entity;

public class IpResponseEntity {
    private String status;
    private String query;

    public String getQuery() {
        return query;
    }
}
