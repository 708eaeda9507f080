/*
 * Declares the main screen's contract with eight model requests and seven view callbacks. Every
 * request except getIp has a callback that takes its result type, so no view method receives the
 * IpResponseEntity from getIp.
 */
package com.mitavo.findpeople.mvp.contract;

import android.content.Context;

import com.mitavo.findpeople.mvp.entity.AndroidInfoEntity;
import com.mitavo.findpeople.mvp.entity.CallQueryEntity;
import com.mitavo.findpeople.mvp.entity.CheckVersionEntity;
import com.mitavo.findpeople.mvp.entity.IpResponseEntity;
import com.mitavo.findpeople.mvp.entity.PhoneQueryEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;

import io.reactivex.Observable;

import job.time.part.com.base.base.IModel;
import job.time.part.com.base.base.IView;

public interface MainContract {
    interface IMainModel extends IModel{
        /**
         * Same argument order as recordPosition in the location contract: longitude, user id,
         * latitude, address, phone.
         */
        Observable<ResponseData> recordPosition(String longitude, String userId, String latitude, String address, String phone);

        Observable<CallQueryEntity> getCallquery(int callstop, int callintercept, int pageNo, String request);

        Observable<UserInfoEntity> getUserInfo(String userId);

        Observable<IpResponseEntity> getIp();

        Observable<PhoneQueryEntity> phoneQuery(String phone, String userId);

        Observable<CheckVersionEntity> getCheckVersion();

        /**
         * androidInfo is the only request that takes an Android Context instead of plain values,
         * so the caller must supply one.
         */
        Observable<AndroidInfoEntity> androidInfo(Context context);
        Observable<ResponseData> addPosition(int source);

    }

    interface IMainView extends IView{
        void updateRecordPosition(ResponseData result);

        void updategetCallquery(CallQueryEntity result);

        void updategetUserInfo(UserInfoEntity result);

        void updatephoneQuery(PhoneQueryEntity result);

        void updategetCheckVersion(CheckVersionEntity result);

        void updateandroidInfo(AndroidInfoEntity result);
        void updateaddPosition(ResponseData result);

    }
}
