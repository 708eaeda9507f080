/*
 * Declares a contract of eight model requests, each returning an Observable, and eight view
 * callbacks named update plus the request name that take the same result types. Only delCareFor
 * and addPosition share the plain ResponseData type; each of the other requests returns its own
 * entity.
 */
package com.mitavo.findpeople.mvp.contract;

import com.mitavo.findpeople.mvp.entity.AboutEntity;
import com.mitavo.findpeople.mvp.entity.CareListEntity;
import com.mitavo.findpeople.mvp.entity.MessageShowEntity;
import com.mitavo.findpeople.mvp.entity.PhoneQueryEntity;
import com.mitavo.findpeople.mvp.entity.UpdateCareEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;

import io.reactivex.Observable;

import job.time.part.com.base.base.IModel;
import job.time.part.com.base.base.IView;

public interface GuardFamilyContract {
    interface IGuardFamilyModel extends IModel{

        /**
         * Takes a phone number string rather than a user id, unlike getUserInfo and getCareList.
         */
        Observable<MessageShowEntity> getMessageShow(String phone);

        Observable<UserInfoEntity> getUserInfo(String userId);

        Observable<CareListEntity> getCareList(String userId);

        /**
         * delCareFor and careUpdesc both key on a string id. careUpdesc also takes the new
         * describe text and returns UpdateCareEntity instead of ResponseData.
         */
        Observable<ResponseData> delCareFor(String id);

        /**
         * getAbout is the only request here with no arguments.
         */
        Observable<AboutEntity> getAbout();

        /**
         * Phone and user id are separate string arguments; the result goes to updatephoneQuery.
         */
        Observable<PhoneQueryEntity> phoneQuery(String phone, String userId);

        Observable<UpdateCareEntity> careUpdesc(String id, String describe);

        Observable<ResponseData> addPosition(int source);

    }

    interface IGuardFamilyView extends IView{
        void updategetMessageShow(MessageShowEntity result);

        void updategetUserInfo(UserInfoEntity result);

        void updategetCareList(CareListEntity result);

        void updatedelCareFor(ResponseData result);

        void updategetAbout(AboutEntity result);

        void updatephoneQuery(PhoneQueryEntity result);

        void updatecareUpdesc(UpdateCareEntity result);

        void updateaddPosition(ResponseData result);

    }
}
