/*
 * Declares a contract whose model and view types are named IRecordPosition rather than after the
 * outer Location interface. Each of its six requests has one matching view callback.
 */
package com.mitavo.findpeople.mvp.contract;

import com.mitavo.findpeople.mvp.entity.CallQueryEntity;
import com.mitavo.findpeople.mvp.entity.CareListEntity;
import com.mitavo.findpeople.mvp.entity.PhoneQueryEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;

import io.reactivex.Observable;

import job.time.part.com.base.base.IModel;
import job.time.part.com.base.base.IView;

public interface LocationContract {
    interface IRecordPositionModel extends IModel{

        /**
         * Five strings in the order longitude, user id, latitude, address, phone. The two
         * coordinates are not next to each other, and because every argument is a string the
         * compiler cannot catch a call that puts them in the wrong order.
         */
        Observable<ResponseData> recordPosition(String longitude, String userId, String latitude, String address, String phone);

        /**
         * Three int arguments (callstop, callintercept and the page number), then a request
         * string.
         */
        Observable<CallQueryEntity> getCallquery(int callstop, int callintercept, int pageNo, String request);

        Observable<UserInfoEntity> getUserInfo(String userId);

        Observable<CareListEntity> getCareList(String userId);

        Observable<PhoneQueryEntity> phoneQuery(String phone, String userId);

        Observable<ResponseData> addPosition(int source);

    }

    interface IRecordPositionView extends IView{
        void updateRecordPosition(ResponseData result);

        void updategetCallquery(CallQueryEntity result);

        void updategetUserInfo(UserInfoEntity result);

        void updategetCareList(CareListEntity result);

        void updatephoneQuery(PhoneQueryEntity result);

        void updateaddPosition(ResponseData result);

    }
}
