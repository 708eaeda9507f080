/*
 * Network side of the trajectory screen: each method gets the shared service interface from the
 * HttpAPI singleton and returns its Observable unchanged. Subscription, threading and
 * response-code checks are left to whichever presenter calls it. Most methods forward their
 * arguments as given, while addPosition fills in the device identifiers and the stored user id
 * itself.
 */
package com.mitavo.findpeople.mvp.model;

import com.mitavo.findpeople.app.ODApplication;
import com.mitavo.findpeople.http.HttpAPI;
import com.mitavo.findpeople.mvp.contract.TrajectoryContract;
import com.mitavo.findpeople.mvp.entity.CallQueryEntity;
import com.mitavo.findpeople.mvp.entity.CareListEntity;
import com.mitavo.findpeople.mvp.entity.PhoneQueryEntity;
import com.mitavo.findpeople.mvp.entity.TrajectoryEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.utils.PreferenceUUID;

import io.reactivex.Observable;

import job.time.part.com.utils.Tools;

public class TrajectoryModel implements TrajectoryContract.ITrajectoryModel {
    @Override
    public Observable<UserInfoEntity> getUserInfo(String userId) {
        return HttpAPI.getInstence().getServiceApi().getUserInfo(userId);
    }

    @Override
    public Observable<ResponseData> recordPosition(String longitude, String userId, String latitude, String address, String phone) {
        // Arguments go to the service by position in exactly this order: longitude, userId,
        // latitude, address, phone. Any reordering here must be matched in the service method.
        return HttpAPI.getInstence().getServiceApi().recordPosition(longitude, userId, latitude, address, phone);
    }

    @Override
    public Observable<PhoneQueryEntity> phoneQuery(String phone, String userId) {
        return HttpAPI.getInstence().getServiceApi().phoneQuery(phone, userId);
    }

    @Override
    public Observable<CallQueryEntity> getCallquery(int page, int pagesize, int filter, String user_id) {
        return HttpAPI.getInstence().getServiceApi().getCallquery(page, pagesize, filter, user_id);
    }

    @Override
    public Observable<CareListEntity> getCareList(String user_id) {
        return HttpAPI.getInstence().getServiceApi().getCareList(user_id);
    }

    @Override
    public Observable<TrajectoryEntity> getTrajectory(String phone, String userId, String startTime, String endTime) {
        return HttpAPI.getInstence().getServiceApi().getTrajectory(phone, userId, startTime, endTime);
    }

    @Override
    public Observable<ResponseData> addPosition(int source) {
        // Only the source value comes from the caller. IMEI and device id are read through the
        // application context, and the user id is read from PreferenceUUID, so the request carries
        // whatever user id is stored when the call is made.
        return HttpAPI.getInstence().getServiceApi().addPosition(source, Tools.getIMEI(ODApplication.context()), Tools.getDeviceID(ODApplication.context()), PreferenceUUID.getInstence().getUserId());
    }
}
