package com.mitavo.findpeople.mvp.entity;

import com.mitavo.findpeople.mvp.entity.base.ResponseData;

/**
 * Reply whose data is a single boolean, which reads false when the key is absent.
 */
public class MessageShowEntity extends ResponseData {
    private boolean data;

    public boolean isData() {
        return data;
    }
}
