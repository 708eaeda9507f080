/*
 * Backs a profile screen through MineModel: it loads the about text and the user info, changes a
 * status and adds positions. Each result reaches its view callback only when the code is 200 and
 * isAttach() is true, so every failure is silent to the view. getUserInfo also stores the VIP flag
 * in PreferenceUUID, the same write LocationPresenter makes.
 */
package com.mitavo.findpeople.mvp.presenter;

import com.mitavo.findpeople.base.BasePresenter;
import com.mitavo.findpeople.http.ResultObserver;
import com.mitavo.findpeople.mvp.contract.MineContract;
import com.mitavo.findpeople.mvp.entity.AboutEntity;
import com.mitavo.findpeople.mvp.entity.UserInfoEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.mvp.model.MineModel;
import com.mitavo.findpeople.utils.PreferenceUUID;

public class MinePresenter extends BasePresenter<MineContract.IMineModel, MineContract.IMineView> {

    public MinePresenter(MineContract.IMineView weakReferenceView) {
        super(weakReferenceView, new MineModel());
    }
    /**
     * Takes no arguments; a non-200 response leaves the view without an about callback.
     */
    public void getAbout(){
        mModel.getAbout()
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<AboutEntity>() {
                    @Override
                    public void onNext(AboutEntity result) {
                        if (result.getCode()==200&&isAttach()){
                            weakReferenceView.get().updategetAbout(result);
                        }
                    }
                }));
    }

    /**
     * Matches LocationPresenter.getUserInfo, except that it passes -1 rather than 0 to
     * schedulersTransformer.
     */
    public void getUserInfo(String userId){
        mModel.getUserInfo(userId)
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<UserInfoEntity>() {
                    @Override
                    public void onNext(UserInfoEntity result) {
                        if (result.getCode()==200&&isAttach()){
                            weakReferenceView.get().updategetUserInfo(result);
                            // The flag is stored after the view update, so updategetUserInfo still
                            // reads the earlier VIP flag if it consults PreferenceUUID.
                            PreferenceUUID.getInstence().putIsVip(result.getData().getIs_vip());
                        }
                    }
                }));
    }
    /**
     * id and status go to the model unchanged; the presenter does not check status against any
     * range.
     */
    public void getEditstauts(String id,int status){
        mModel.getEditstauts(id,status)
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData result) {
                        if (result.getCode()==200&&isAttach()){
                            weakReferenceView.get().updategetEditstauts(result);
                        }
                    }
                }));
    }
    /**
     * Same call and code-200 filter as the addPosition methods in the other presenters.
     */
    public void addPosition(int source){
        mModel.addPosition(source)
                .compose(schedulersTransformer(-1))
                .subscribe(getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData result) {
                        if (result.getCode()==200&&isAttach()){
                            weakReferenceView.get().updateaddPosition(result);
                        }
                    }
                }));

    }
}
