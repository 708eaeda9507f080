/*
 * Supplies the guard-location screen by delegating phone lookup, user info, about text, adding a
 * care relation and addPosition to the service API. It keeps no state; every method returns the
 * service's Observable directly.
 */
package com.mitavo.findpeople.mvp.model;

import com.mitavo.findpeople.app.ODApplication;
import com.mitavo.findpeople.http.HttpAPI;
import com.mitavo.findpeople.mvp.contract.GuardLocationContract;
import com.mitavo.findpeople.mvp.entity.AboutEntity;
import com.mitavo.findpeople.mvp.entity.PhoneQueryEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.utils.PreferenceUUID;

import io.reactivex.Observable;

import job.time.part.com.utils.Tools;

public class GuardLocationModel implements GuardLocationContract.IGuardLocationModel {


    public GuardLocationModel() {
    }


    @Override
    public Observable<PhoneQueryEntity> phoneQuery(String phone, String userId) {
        return HttpAPI.getInstence().getServiceApi().phoneQuery(phone,userId);
    }

    @Override
    public Observable<UserInfoEntity> getUserInfo(String userId) {
        return   HttpAPI.getInstence().getServiceApi().getUserInfo(userId);
    }

    @Override
    public Observable<AboutEntity> getAbout() {
        return  HttpAPI.getInstence().getServiceApi().getAbout();
    }

    /**
     * The argument order is userId then phone, the reverse of phoneQuery's phone then userId, so
     * swapping them still compiles but sends each value in the other's place.
     */
    @Override
    public Observable<ResponseData> addCareFor(String userId, String phone) {
        return HttpAPI.getInstence().getServiceApi().addCareFor(userId,phone);
    }

    @Override
    public Observable<ResponseData> addPosition(int source) {
        // The Tools and PreferenceUUID values are evaluated when this method runs, so a user id
        // stored afterwards is not picked up by an Observable already built here.
        return HttpAPI.getInstence().getServiceApi().addPosition(source, Tools.getIMEI(ODApplication.context()), Tools.getDeviceID(ODApplication.context()), PreferenceUUID.getInstence().getUserId());
    }
}
