/*
 * Implements the About contract by forwarding each call to the service API obtained from
 * HttpAPI.getInstence(). It holds no state, so every call goes back to that accessor and returns
 * the service's Observable unchanged.
 */
package com.mitavo.findpeople.mvp.model;

import com.mitavo.findpeople.app.ODApplication;
import com.mitavo.findpeople.http.HttpAPI;
import com.mitavo.findpeople.mvp.contract.AboutContract;
import com.mitavo.findpeople.mvp.entity.AboutEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.utils.PreferenceUUID;

import io.reactivex.Observable;

import job.time.part.com.utils.Tools;

public class AboutModel implements AboutContract.IAboutModel {


    @Override
    public Observable<AboutEntity> getAbout() {
        return   HttpAPI.getInstence().getServiceApi().getAbout();
    }

    @Override
    public Observable<ResponseData> addPosition(int source) {
        // IMEI, device ID and user id are read when addPosition is called, not when the returned
        // Observable is subscribed.
        return HttpAPI.getInstence().getServiceApi().addPosition(source, Tools.getIMEI(ODApplication.context()), Tools.getDeviceID(ODApplication.context()), PreferenceUUID.getInstence().getUserId());
    }


}
