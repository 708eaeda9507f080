/*
 * Presenter for the guard location screen, backed by a GuardLocationModel. Each method runs one
 * model request through schedulersTransformer and the base result wrapper and forwards the
 * response to the view only while it is attached. phoneQuery and addCareFor pass on every response
 * whatever its code, while user info, about and position pass on only code 200. getUserInfo also
 * saves the VIP flag in PreferenceUUID.
 */
package com.mitavo.findpeople.mvp.presenter;

import com.mitavo.findpeople.base.BasePresenter;
import com.mitavo.findpeople.http.ResultObserver;
import com.mitavo.findpeople.mvp.contract.GuardLocationContract;
import com.mitavo.findpeople.mvp.entity.AboutEntity;
import com.mitavo.findpeople.mvp.entity.PhoneQueryEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.mvp.model.GuardLocationModel;
import com.mitavo.findpeople.utils.PreferenceUUID;

public class GuardLocationPresenter extends BasePresenter<GuardLocationContract.IGuardLocationModel, GuardLocationContract.IGuardLocationView> {

    public GuardLocationPresenter(GuardLocationContract.IGuardLocationView view) {
        super(view, new GuardLocationModel());
    }

    public void phoneQuery(String dest_phone, String user_id) {
        // Here phoneQuery passes 0L, whereas the same request in GuardFamilyPresenter passes -1L.
        // Both branches below forward the entity, so the view must check getCode().
        mModel.phoneQuery(dest_phone, user_id)
                .compose(schedulersTransformer(0L))
                .subscribe(getResult(new ResultObserver<PhoneQueryEntity>() {
                    @Override
                    public void onNext(PhoneQueryEntity entity) {
                        if (entity.getCode() == 200) {
                            if (isAttach()) {
                                weakReferenceView.get().updatephoneQuery(entity);
                            }
                        } else if (isAttach()) {
                            weakReferenceView.get().updatephoneQuery(entity);
                        }
                    }
                }));
    }

    public void getUserInfo(String userId) {
        mModel.getUserInfo(userId)
                .compose(schedulersTransformer(0L))
                .subscribe(getResult(new ResultObserver<UserInfoEntity>() {
                    @Override
                    public void onNext(UserInfoEntity entity) {
                        // getData() is read only after the 200 check, and the VIP flag is stored
                        // only when the view is still attached.
                        if (entity.getCode() == 200) {
                            if (isAttach()) {
                                weakReferenceView.get().updategetUserInfo(entity);
                                PreferenceUUID.getInstence().putIsVip(entity.getData().getIs_vip());
                            }
                        }
                    }
                }));
    }

    public void getAbout() {
        // getAbout passes -1L here, the opposite of AboutPresenter and GuardFamilyPresenter, which
        // pass 0L for the same request.
        mModel.getAbout()
                .compose(schedulersTransformer(-1L))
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

    public void addCareFor(String user_id, String phone) {
        // Adding a cared-for person reports every outcome to the view, so a refusal with a non-200
        // code reaches the same callback as a success.
        mModel.addCareFor(user_id, phone)
                .compose(schedulersTransformer(0L))
                .subscribe(getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData entity) {
                        if (entity.getCode() == 200) {
                            if (isAttach()) {
                                weakReferenceView.get().updateaddCareFor(entity);
                            }
                        } else if (isAttach()) {
                            weakReferenceView.get().updateaddCareFor(entity);
                        }
                    }
                }));
    }

    public void addPosition(int source) {
        // Position responses with any code other than 200 are dropped without a view callback.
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
