/*
 * Presenter for the family guard screen, backed by a GuardFamilyModel created in the constructor.
 * Each public method starts one model request, composes it with schedulersTransformer and the base
 * result wrapper, and calls the matching view update only while isAttach() says the view is
 * attached. The handlers fall into two groups: about, user info, position and message requests
 * pass on only code 200. Phone query, care list, delete and description update pass on every
 * response and leave the view to read the code. getUserInfo also stores the VIP flag in
 * PreferenceUUID.
 */
package com.mitavo.findpeople.mvp.presenter;

import com.mitavo.findpeople.base.BasePresenter;
import com.mitavo.findpeople.http.ResultObserver;
import com.mitavo.findpeople.mvp.contract.GuardFamilyContract;
import com.mitavo.findpeople.mvp.entity.AboutEntity;
import com.mitavo.findpeople.mvp.entity.CareListEntity;
import com.mitavo.findpeople.mvp.entity.MessageShowEntity;
import com.mitavo.findpeople.mvp.entity.PhoneQueryEntity;
import com.mitavo.findpeople.mvp.entity.UpdateCareEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.mvp.model.GuardFamilyModel;
import com.mitavo.findpeople.utils.PreferenceUUID;

public class GuardFamilyPresenter extends BasePresenter<GuardFamilyContract.IGuardFamilyModel, GuardFamilyContract.IGuardFamilyView> {

    public GuardFamilyPresenter(GuardFamilyContract.IGuardFamilyView view) {
        super(view, new GuardFamilyModel());
    }

    public void getAbout() {
        // Passes 0L to the transformer, as getUserInfo does. The other requests in this class pass
        // -1L.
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

    public void getUserInfo(String userId) {
        mModel.getUserInfo(userId)
                .compose(schedulersTransformer(0L))
                .subscribe(getResult(new ResultObserver<UserInfoEntity>() {
                    @Override
                    public void onNext(UserInfoEntity entity) {
                        if (entity.getCode() == 200) {
                            if (isAttach()) {
                                weakReferenceView.get().updategetUserInfo(entity);
                                // The VIP flag is written to preferences only on code 200 with the
                                // view attached, and only after the view has been updated with the
                                // same entity.
                                PreferenceUUID.getInstence().putIsVip(entity.getData().getIs_vip());
                            }
                        }
                    }
                }));
    }

    public void phoneQuery(String dest_phone, String user_id) {
        mModel.phoneQuery(dest_phone, user_id)
                .compose(schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<PhoneQueryEntity>() {
                    @Override
                    public void onNext(PhoneQueryEntity entity) {
                        // Both branches make the same call, so an attached view gets the entity
                        // whatever its code. The view must check getCode() itself to tell a match
                        // from a failure.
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

    public void getCareList(String user_id) {
        mModel.getCareList(user_id)
                .compose(schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<CareListEntity>() {
                    @Override
                    public void onNext(CareListEntity entity) {
                        // As with phoneQuery, a non-200 care list still reaches the view, so the
                        // view decides how to show an error or an empty list.
                        if (entity.getCode() == 200) {
                            if (isAttach()) {
                                weakReferenceView.get().updategetCareList(entity);
                            }
                        } else if (isAttach()) {
                            weakReferenceView.get().updategetCareList(entity);
                        }
                    }
                }));
    }

    public void delCareFor(String care_id) {
        mModel.delCareFor(care_id)
                .compose(schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData entity) {
                        // The view is told the delete result on success and on failure alike. A
                        // 200 code is the only success signal it receives.
                        if (entity.getCode() == 200) {
                            if (isAttach()) {
                                weakReferenceView.get().updatedelCareFor(entity);
                            }
                        } else if (isAttach()) {
                            weakReferenceView.get().updatedelCareFor(entity);
                        }
                    }
                }));
    }

    public void careUpdesc(String care_id, String desc) {
        mModel.careUpdesc(care_id, desc)
                .compose(schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<UpdateCareEntity>() {
                    @Override
                    public void onNext(UpdateCareEntity entity) {
                        // The entity is forwarded for every code, so the view must check the code
                        // before treating the description as changed.
                        if (entity.getCode() == 200) {
                            if (isAttach()) {
                                weakReferenceView.get().updatecareUpdesc(entity);
                            }
                        } else if (isAttach()) {
                            weakReferenceView.get().updatecareUpdesc(entity);
                        }
                    }
                }));
    }

    public void addPosition(int source) {
        mModel.addPosition(source)
                .compose(schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData entity) {
                        // Unlike the care requests, a non-200 position response is dropped and the
                        // view gets no callback.
                        if (entity.getCode() == 200) {
                            if (isAttach()) {
                                weakReferenceView.get().updateaddPosition(entity);
                            }
                        }
                    }
                }));
    }

    public void getMessageShow(String userId) {
        mModel.getMessageShow(userId)
                .compose(schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<MessageShowEntity>() {
                    @Override
                    public void onNext(MessageShowEntity entity) {
                        // Message data reaches the view only on code 200; any other code leaves
                        // the view as it was.
                        if (entity.getCode() == 200) {
                            if (isAttach()) {
                                weakReferenceView.get().updategetMessageShow(entity);
                            }
                        }
                    }
                }));
    }
}
