package com.mitavo.findpeople.mvp.contract;

import com.mitavo.findpeople.mvp.entity.AboutEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;

import io.reactivex.Observable;

import job.time.part.com.base.base.IModel;
import job.time.part.com.base.base.IView;

/**
 * Each model call pairs with the view callback of the same name.
 */
public interface MineContract {
    interface IMineModel extends IModel{

        Observable<UserInfoEntity> getUserInfo(String request);

        Observable<AboutEntity> getAbout();

        /**
         * The second argument is an int despite its name, so a string will not compile here.
         */
        Observable<ResponseData> getEditstauts(String request, int name);

        Observable<ResponseData> addPosition(int userId);

    }

    interface IMineView extends IView{
        void updategetUserInfo(UserInfoEntity result);

        void updategetAbout(AboutEntity result);

        void updategetEditstauts(ResponseData result);

        void updateaddPosition(ResponseData result);

    }
}
