/*
 * Serves the message screen by delegating notice retrieval for a phone number, agreeing to a care
 * request by id, and addPosition to the service API, returning each Observable unchanged and
 * holding no state.
 */
package com.mitavo.findpeople.mvp.model;

import com.mitavo.findpeople.app.ODApplication;
import com.mitavo.findpeople.http.HttpAPI;
import com.mitavo.findpeople.mvp.contract.MessageContract;
import com.mitavo.findpeople.mvp.entity.NoticeEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.utils.PreferenceUUID;

import io.reactivex.Observable;

import job.time.part.com.utils.Tools;

public class MessageModel implements MessageContract.IMessageModel {


    public MessageModel() {
    }


    @Override
    public Observable<NoticeEntity> getNotice(String phone) {
        return HttpAPI.getInstence().getServiceApi().getNotice(phone);
    }

    /**
     * Agreement is keyed only by the request's id; no user id is attached here.
     */
    @Override
    public Observable<ResponseData> agreeCareFor(String id) {
        return HttpAPI.getInstence().getServiceApi().agreeCareFor(id);
    }

    @Override
    public Observable<ResponseData> addPosition(int source) {
        return HttpAPI.getInstence().getServiceApi().addPosition(source, Tools.getIMEI(ODApplication.context()), Tools.getDeviceID(ODApplication.context()), PreferenceUUID.getInstence().getUserId());
    }

}
