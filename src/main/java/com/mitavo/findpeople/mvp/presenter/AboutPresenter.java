/*
 * Presenter for the about screen: it builds an AboutModel when constructed and runs each model
 * request through the base class's scheduler transformer and result wrapper. Only responses with
 * code 200 are handed to the view, and only while the view is still attached.
 */
package com.mitavo.findpeople.mvp.presenter;

import com.mitavo.findpeople.base.BasePresenter;
import com.mitavo.findpeople.http.ResultObserver;
import com.mitavo.findpeople.mvp.contract.AboutContract;
import com.mitavo.findpeople.mvp.entity.AboutEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.mvp.model.AboutModel;

public class AboutPresenter extends BasePresenter<AboutContract.IAboutModel, AboutContract.IAboutView> {

    public AboutPresenter(AboutContract.IAboutView view) {
        super(view, new AboutModel());
    }

    public void getAbout() {
        // Responses with any other code are dropped without reaching the view. The isAttach check
        // keeps weakReferenceView.get() from being used after the view has gone.
        mModel.getAbout()
                .compose(schedulersTransformer(0L))
                .subscribe(getResult(new ResultObserver<AboutEntity>() {
                    @Override
                    public void onNext(AboutEntity entity) {
                        if (entity.getCode() == 200) {
                            if (isAttach()) {
                                weakReferenceView.get().updategetAbout(entity);
                            }
                        }
                    }
                }));
    }

    public void addPosition(int source) {
        // This request passes -1L to the transformer, where getAbout passes 0L. Keep the value
        // when editing, since its effect is decided in BasePresenter.
        mModel.addPosition(source)
                .compose(schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData entity) {
                        if (entity.getCode() == 200) {
                            if (isAttach()) {
                                weakReferenceView.get().updateaddPosition(entity);
                            }
                        }
                    }
                }));
    }
}
