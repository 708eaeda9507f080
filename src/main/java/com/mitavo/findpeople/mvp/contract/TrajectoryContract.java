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

/**
 * Combines position recording, call query and trajectory; each model call has one update callback.
 */
public interface TrajectoryContract {
    interface ITrajectoryModel extends IModel{

        Observable<ResponseData> recordPosition(String type, String latitude, String longitude, String address, String phone);

        Observable<CallQueryEntity> getCallquery(int callstop, int callintercept, int pageNo, String request);

        /**
         * All four arguments are strings, including totalPage; the order is time, date, phone,
         * totalPage.
         */
        Observable<TrajectoryEntity> getTrajectory(String time, String date, String phone, String totalPage);

        Observable<UserInfoEntity> getUserInfo(String request);

        Observable<PhoneQueryEntity> phoneQuery(String phone, String cityID);

        Observable<CareListEntity> getCareList(String request);

        Observable<ResponseData> addPosition(int userId);

    }

    /**
     * Callback order differs from the model's declaration order, so match them by name, not
     * position.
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
