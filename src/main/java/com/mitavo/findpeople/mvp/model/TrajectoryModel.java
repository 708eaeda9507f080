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

/**
 * Model behind the trajectory screen. Each method returns the service Observable without
 * subscribing, so no request is sent until a presenter subscribes.
 */
public class TrajectoryModel implements TrajectoryContract.ITrajectoryModel {
    @Override
    public Observable<UserInfoEntity> getUserInfo(String userId) {
        return HttpAPI.getInstence().getServiceApi().getUserInfo(userId);
    }

    @Override
    public Observable<ResponseData> recordPosition(String longitude, String latitude, String address, String time, String userId) {
        return HttpAPI.getInstence().getServiceApi().recordPosition(longitude, latitude, address, time, userId);
    }

    @Override
    public Observable<PhoneQueryEntity> phoneQuery(String careList, String user_id) {
        return HttpAPI.getInstence().getServiceApi().phoneQuery(careList, user_id);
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
    public Observable<TrajectoryEntity> getTrajectory(String user_id, String start_time, String end_time, String date) {
        return HttpAPI.getInstence().getServiceApi().getTrajectory(user_id, start_time, end_time, date);
    }

    /**
     * The caller supplies only the source. IMEI, device ID and user id are read at call time from
     * the application context and stored preferences, so a change of stored user applies from the
     * next call.
     */
    @Override
    public Observable<ResponseData> addPosition(int source) {
        return HttpAPI.getInstence().getServiceApi().addPosition(source, Tools.getIMEI(ODApplication.context()), Tools.getDeviceID(ODApplication.context()), PreferenceUUID.getInstence().getUserId());
    }
}
