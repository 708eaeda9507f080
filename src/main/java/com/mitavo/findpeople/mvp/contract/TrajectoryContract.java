/*
 * Declares a contract of seven model requests with one view callback each, named update plus the
 * request name and taking the same result type. Apart from getTrajectory, it repeats the
 * recordPosition, getCallquery, user info, phone query, care list and addPosition signatures found
 * in the other contracts here.
 */
package com.mitavo.findpeople.mvp.contract;

import com.mitavo.findpeople.mvp.entity.CallQueryEntity;
import com.mitavo.findpeople.mvp.entity.CareListEntity;
import com.mitavo.findpeople.mvp.entity.PhoneQueryEntity;
import com.mitavo.findpeople.mvp.entity.TrajectoryEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;

import io.reactivex.Observable;

import job.time.part.com.base.base.IModel;
import job.time.part.com.base.base.IView;

public interface TrajectoryContract {
    interface ITrajectoryModel extends IModel{

        /**
         * Takes longitude, user id, latitude, address and phone, all strings, in the same order as
         * in the location and main contracts.
         */
        Observable<ResponseData> recordPosition(String longitude, String userId, String latitude, String address, String phone);

        Observable<CallQueryEntity> getCallquery(int callstop, int callintercept, int pageNo, String request);

        /**
         * All four arguments are strings, including the times; the order is phone, user id,
         * start time, end time.
         */
        Observable<TrajectoryEntity> getTrajectory(String phone, String userId, String startTime, String endTime);

        Observable<UserInfoEntity> getUserInfo(String userId);

        Observable<PhoneQueryEntity> phoneQuery(String phone, String userId);

        Observable<CareListEntity> getCareList(String userId);

        Observable<ResponseData> addPosition(int source);

    }

    /**
     * The callbacks are declared in a different order from the requests, so match them by name,
     * not by position.
     */
    interface ITrajectoryView extends IView{
        void updateRecordPosition(ResponseData result);

        void updategetCallquery(CallQueryEntity result);

        void updatephoneQuery(PhoneQueryEntity result);

        void updategetUserInfo(UserInfoEntity result);

        void updategetTrajectory(TrajectoryEntity result);

        void updategetCareList(CareListEntity result);

        void updateaddPosition(ResponseData result);

    }
}
