/*
 * Serves the care-list screen by delegating user-info, care-list and addPosition requests to the
 * service API. No fields are kept, so results depend only on the arguments and, for addPosition,
 * on device and preference values read at call time.
 */
package com.mitavo.findpeople.mvp.model;

import com.mitavo.findpeople.app.ODApplication;
import com.mitavo.findpeople.http.HttpAPI;
import com.mitavo.findpeople.mvp.contract.CareListContract;
import com.mitavo.findpeople.mvp.entity.CareListEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.utils.PreferenceUUID;

import io.reactivex.Observable;

import job.time.part.com.utils.Tools;

public class CareListModel implements CareListContract.ICareListModel {


    public CareListModel() {
    }


    @Override
    public Observable<UserInfoEntity> getUserInfo(String userId) {
        return   HttpAPI.getInstence().getServiceApi().getUserInfo(userId);
    }



    /**
     * The userId passed here is sent as given; unlike addPosition, it is not taken from
     * PreferenceUUID.
     */
    @Override
    public Observable<CareListEntity> getCareList(String userId) {
        return HttpAPI.getInstence().getServiceApi().getCareList(userId);
    }

    @Override
    public Observable<ResponseData> addPosition(int source) {
        return HttpAPI.getInstence().getServiceApi().addPosition(source, Tools.getIMEI(ODApplication.context()), Tools.getDeviceID(ODApplication.context()), PreferenceUUID.getInstence().getUserId());
    }
}
