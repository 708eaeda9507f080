/*
 * Backs the personal-page screen with stateless forwards to the service API for about text, user
 * info, a status edit and addPosition; every method obtains the API through HttpAPI.getInstence()
 * when called.
 */
package com.mitavo.findpeople.mvp.model;

import com.mitavo.findpeople.app.ODApplication;
import com.mitavo.findpeople.http.HttpAPI;
import com.mitavo.findpeople.mvp.contract.MineContract;
import com.mitavo.findpeople.mvp.entity.AboutEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.utils.PreferenceUUID;

import io.reactivex.Observable;

import job.time.part.com.utils.Tools;

public class MineModel implements MineContract.IMineModel {


    public MineModel() {
    }


    @Override
    public Observable<AboutEntity> getAbout() {
        return HttpAPI.getInstence().getServiceApi().getAbout();
    }

    @Override
    public Observable<UserInfoEntity> getUserInfo(String userId) {
        return HttpAPI.getInstence().getServiceApi().getUserInfo(userId);
    }

    /**
     * The status int is sent as given together with the record id; no range is checked here, so
     * only values the server accepts should be passed.
     */
    @Override
    public Observable<ResponseData> getEditstauts(String id, int status) {
        return HttpAPI.getInstence().getServiceApi().getEditstauts(id,status);
    }

    @Override
    public Observable<ResponseData> addPosition(int source) {
        return HttpAPI.getInstence().getServiceApi().addPosition(source, Tools.getIMEI(ODApplication.context()), Tools.getDeviceID(ODApplication.context()), PreferenceUUID.getInstence().getUserId());
    }

}
