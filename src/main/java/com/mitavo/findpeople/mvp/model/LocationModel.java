/*
 * Implements the record-position contract, forwarding user info, position upload, phone lookup,
 * paged call queries, the care list and addPosition to the service API. Nothing is cached or
 * transformed: each method reaches the service through HttpAPI.getInstence() and returns its
 * Observable as is, leaving subscription and error handling to the caller.
 */
package com.mitavo.findpeople.mvp.model;

import com.mitavo.findpeople.app.ODApplication;
import com.mitavo.findpeople.http.HttpAPI;
import com.mitavo.findpeople.mvp.contract.LocationContract;
import com.mitavo.findpeople.mvp.entity.CallQueryEntity;
import com.mitavo.findpeople.mvp.entity.CareListEntity;
import com.mitavo.findpeople.mvp.entity.PhoneQueryEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.utils.PreferenceUUID;

import io.reactivex.Observable;

import job.time.part.com.utils.Tools;

public class LocationModel implements LocationContract.IRecordPositionModel {


    public LocationModel() {
    }


    @Override
    public Observable<UserInfoEntity> getUserInfo(String userId) {
        return   HttpAPI.getInstence().getServiceApi().getUserInfo(userId);
    }

    /**
     * Coordinates travel as strings in the order longitude, userId, latitude, address, phone,
     * which puts the user id between the two coordinates; callers must match this order exactly.
     */
    @Override
    public Observable<ResponseData> recordPosition(String longitude, String userId, String latitude, String address, String phone) {
        return HttpAPI.getInstence().getServiceApi().recordPosition(longitude,userId,latitude,address,phone);
    }

    @Override
    public Observable<PhoneQueryEntity> phoneQuery(String phone, String userId) {
        return HttpAPI.getInstence().getServiceApi().phoneQuery(phone,userId);
    }

    /**
     * page and rows are forwarded unchanged, with no bounds checked here.
     */
    @Override
    public Observable<CallQueryEntity> getCallquery(int type, int page, int rows, String userKey) {
        return HttpAPI.getInstence().getServiceApi().getCallquery(type,page,rows,userKey);
    }

    @Override
    public Observable<CareListEntity> getCareList(String userId) {
        return   HttpAPI.getInstence().getServiceApi().getCareList(userId);
    }

    @Override
    public Observable<ResponseData> addPosition(int source) {
        return HttpAPI.getInstence().getServiceApi().addPosition(source, Tools.getIMEI(ODApplication.context()), Tools.getDeviceID(ODApplication.context()), PreferenceUUID.getInstence().getUserId());
    }
}
