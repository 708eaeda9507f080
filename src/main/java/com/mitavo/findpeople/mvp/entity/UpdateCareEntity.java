/*
 * Carries only the inherited code and message, for replies that have no data.
 */
package com.mitavo.findpeople.mvp.entity;

import com.mitavo.findpeople.mvp.entity.base.ResponseData;

public class UpdateCareEntity extends ResponseData {
}
