/*
 * Backs the family-guarding screen with stateless pass-through calls to the service API: lookup by
 * phone, fetching the care list, deleting or re-describing a care entry and reading messages for a
 * phone, plus the shared about, user-info and addPosition requests. Each method fetches the
 * service API through HttpAPI.getInstence() when called and returns its Observable without adding
 * threading or error handling, so the presenter decides scheduling and must handle failures.
 */
package com.mitavo.findpeople.mvp.model;

import com.mitavo.findpeople.app.ODApplication;
import com.mitavo.findpeople.http.HttpAPI;
import com.mitavo.findpeople.mvp.contract.GuardFamilyContract;
import com.mitavo.findpeople.mvp.entity.AboutEntity;
import com.mitavo.findpeople.mvp.entity.CareListEntity;
import com.mitavo.findpeople.mvp.entity.MessageShowEntity;
import com.mitavo.findpeople.mvp.entity.PhoneQueryEntity;
import com.mitavo.findpeople.mvp.entity.UpdateCareEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.utils.PreferenceUUID;

import io.reactivex.Observable;

import job.time.part.com.utils.Tools;

public class GuardFamilyModel implements GuardFamilyContract.IGuardFamilyModel {


    public GuardFamilyModel() {
    }


    @Override
    public Observable<AboutEntity> getAbout() {
        return HttpAPI.getInstence().getServiceApi().getAbout();
    }



    @Override
    public Observable<UserInfoEntity> getUserInfo(String userId) {
        return   HttpAPI.getInstence().getServiceApi().getUserInfo(userId);
    }

    @Override
    public Observable<PhoneQueryEntity> phoneQuery(String phone, String userId) {
        return HttpAPI.getInstence().getServiceApi().phoneQuery(phone,userId);
    }

    @Override
    public Observable<CareListEntity> getCareList(String userId) {
        return   HttpAPI.getInstence().getServiceApi().getCareList(userId);
    }

    /**
     * Deletion is keyed by the care entry's id rather than by a user id or phone.
     */
    @Override
    public Observable<ResponseData> delCareFor(String id) {
        return   HttpAPI.getInstence().getServiceApi().delCareFor(id);
    }

    /**
     * Only careUpdesc yields an UpdateCareEntity; the other write calls here return plain
     * ResponseData.
     */
    @Override
    public Observable<UpdateCareEntity> careUpdesc(String id, String describe) {
        return HttpAPI.getInstence().getServiceApi().careUpdesc(id,describe);
    }

    @Override
    public Observable<ResponseData> addPosition(int source) {
        return HttpAPI.getInstence().getServiceApi().addPosition(source, Tools.getIMEI(ODApplication.context()), Tools.getDeviceID(ODApplication.context()), PreferenceUUID.getInstence().getUserId());
    }

    @Override
    public Observable<MessageShowEntity> getMessageShow(String phone) {
        return HttpAPI.getInstence().getServiceApi().getMessageShow(phone);
    }
}
