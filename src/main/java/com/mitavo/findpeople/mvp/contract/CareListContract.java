/*
 * Pairs a model of three requests with a view of three update callbacks, one per request, each
 * named after its request and taking its result type.
 */
package com.mitavo.findpeople.mvp.contract;

import com.mitavo.findpeople.mvp.entity.CareListEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;

import io.reactivex.Observable;

import job.time.part.com.base.base.IModel;
import job.time.part.com.base.base.IView;

public interface CareListContract {
    interface ICareListModel extends IModel{

        /**
         * getUserInfo and getCareList take the same user id string but return different entity
         * types.
         */
        Observable<UserInfoEntity> getUserInfo(String userId);

        Observable<CareListEntity> getCareList(String userId);

        /**
         * Takes a numeric source, unlike the string user id of the other calls.
         */
        Observable<ResponseData> addPosition(int source);

    }

    interface ICareListView extends IView{
        void updategetUserInfo(UserInfoEntity result);

        void updategetCareList(CareListEntity result);

        void updateaddPosition(ResponseData result);

    }
}
