/*
 * Presenter for the care list, backed by a CareListModel created in the constructor. Each public
 * method starts one request, composes it with schedulersTransformer(-1L) and the base result
 * wrapper, then passes a code 200 response to the attached view. getUserInfo also copies the VIP
 * flag into PreferenceUUID, so later readers of that preference see the latest successful profile.
 */
package com.mitavo.findpeople.mvp.presenter;

import com.mitavo.findpeople.base.BasePresenter;
import com.mitavo.findpeople.http.ResultObserver;
import com.mitavo.findpeople.mvp.contract.CareListContract;
import com.mitavo.findpeople.mvp.entity.CareListEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.mvp.model.CareListModel;
import com.mitavo.findpeople.utils.PreferenceUUID;

public class CareListPresenter extends BasePresenter<CareListContract.ICareListModel, CareListContract.ICareListView> {

    public CareListPresenter(CareListContract.ICareListView view) {
        super(view, new CareListModel());
    }

    public void getUserInfo(String userId) {
        mModel.getUserInfo(userId)
                .compose(schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<UserInfoEntity>() {
                    @Override
                    public void onNext(UserInfoEntity entity) {
                        // The VIP flag is stored only when the code is 200 and the view is still
                        // attached. If the view detaches first, neither the view nor the
                        // preference is updated. getData() is read only after the code check.
                        if (entity.getCode() == 200) {
                            if (isAttach()) {
                                weakReferenceView.get().updategetUserInfo(entity);
                                PreferenceUUID.getInstence().putIsVip(entity.getData().getIs_vip());
                            }
                        }
                    }
                }));
    }

    public void getCareList(String userId) {
        mModel.getCareList(userId)
                .compose(schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<CareListEntity>() {
                    @Override
                    public void onNext(CareListEntity entity) {
                        // Non-200 responses are not forwarded, so onNext gives the view no update
                        // for a failed list request.
                        if (entity.getCode() == 200) {
                            if (isAttach()) {
                                weakReferenceView.get().updategetCareList(entity);
                            }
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
                        if (entity.getCode() == 200) {
                            if (isAttach()) {
                                weakReferenceView.get().updateaddPosition(entity);
                            }
                        }
                    }
                }));
    }
}
