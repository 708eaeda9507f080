/*
 * Declares both halves of one screen's contract: the model returns an Observable for each request,
 * and the view has a matching update method that takes that result type.
 */
package com.mitavo.findpeople.mvp.contract;

import com.mitavo.findpeople.mvp.entity.AboutEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;

import io.reactivex.Observable;

import job.time.part.com.base.base.IModel;
import job.time.part.com.base.base.IView;

public interface AboutContract {
    interface IAboutModel extends IModel{

        Observable<AboutEntity> getAbout();

        Observable<ResponseData> addPosition(int source);

    }

    interface IAboutView extends IView{
        void updategetAbout(AboutEntity result);

        void updateaddPosition(ResponseData result);

    }
}
