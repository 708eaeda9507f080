package com.mitavo.findpeople.mvp.model;

import com.mitavo.findpeople.app.ODApplication;
import com.mitavo.findpeople.http.HttpAPI;
import com.mitavo.findpeople.mvp.contract.MessageContract;
import com.mitavo.findpeople.mvp.entity.NoticeEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.utils.PreferenceUUID;

import io.reactivex.Observable;

import job.time.part.com.utils.Tools;

/**
 * Model for the notice list. It fetches notices, accepts a care request and reports position.
 */
public class MessageModel implements MessageContract.IMessageModel {


    public MessageModel() {
    }


    @Override
    public Observable<NoticeEntity> getNotice(String userId) {
        return HttpAPI.getInstence().getServiceApi().getNotice(userId);
    }

    @Override
    public Observable<ResponseData> agreeCareFor(String theirUserKey) {
        return HttpAPI.getInstence().getServiceApi().agreeCareFor(theirUserKey);
    }

    @Override
    public Observable<ResponseData> addPosition(int requestCode) {
        return HttpAPI.getInstence().getServiceApi().addPosition(requestCode, Tools.getIMEI(ODApplication.context()), Tools.getDeviceID(ODApplication.context()), PreferenceUUID.getInstence().getUserId());
    }

}
