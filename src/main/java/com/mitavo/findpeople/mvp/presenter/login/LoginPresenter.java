/*
 * Runs the login screen's requests through LoginModel, the base presenter's schedulersTransformer
 * and getResult wrapper, and the attached view. login and androidInfo both write the user id into
 * PreferenceUUID, so whichever succeeds last decides the stored id. login also stores the phone
 * number and VIP flag and calls loginIn before the view hears of success. getAbout and addPosition
 * notify the view only on success.
 */
package com.mitavo.findpeople.mvp.presenter.login;

import android.content.Context;

import com.mitavo.findpeople.base.BasePresenter;
import com.mitavo.findpeople.http.ResultObserver;
import com.mitavo.findpeople.mvp.contract.login.LoginContract;
import com.mitavo.findpeople.mvp.entity.AboutEntity;
import com.mitavo.findpeople.mvp.entity.AndroidInfoEntity;
import com.mitavo.findpeople.mvp.entity.LoginEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.mvp.model.login.LoginModel;
import com.mitavo.findpeople.utils.PreferenceUUID;

public class LoginPresenter extends BasePresenter<LoginContract.ILoginModel, LoginContract.ILoginView> {
    public LoginPresenter(LoginContract.ILoginView loginView){
        super(loginView,new LoginModel() );
    }

    /**
     * The callback stores mobile as the user's phone, so the saved number is the one the request
     * was sent with, not one read from the response.
     */
    public void login(String mobile){
        mModel.login(mobile)
                .compose(this.schedulersTransformer(0L))
                .subscribe(getResult(new ResultObserver<LoginEntity>() {
                    @Override
                    public void onNext(LoginEntity login) {
                        // A null response is ignored and produces no view callback.
                        if (login!=null){
                            if (login.getCode()==200){
                                // Session data is written only while a view is attached; a
                                // successful reply after detachment stores nothing and does not
                                // mark the user as logged in.
                                if (isAttach()){
                                    int id = login.getData().getInfo().getId();
                                    int is_vip = login.getData().getInfo().getIs_vip();
                                    // Preferences are written before updatelogin, so the view
                                    // already sees the new user id, phone and VIP flag when it
                                    // reacts.
                                    PreferenceUUID.getInstence().putUserId(id);
                                    PreferenceUUID.getInstence().putUserPhone(mobile);
                                    PreferenceUUID.getInstence().putIsVip(is_vip);
                                    PreferenceUUID.getInstence().loginIn();
                                    weakReferenceView.get().updatelogin(login);
                                }
                            } else if (isAttach()) {
                                // A non-200 response goes to updatelogin unchanged for the view to
                                // report.
                                weakReferenceView.get().updatelogin(login);
                            }
                        }
                    }
                }));
    }

    public void addPosition(int source) {
        mModel.addPosition(source)
                .compose(this.schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData addPosition) {
                        if (addPosition.getCode()== 200){
                            if (isAttach())weakReferenceView.get().updateaddPosition(addPosition);
                        }
                    }
                }));
    }

    public void androidInfo(Context mcontext) {
        mModel.androidInfo(mcontext)
                .compose(this.schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<AndroidInfoEntity>() {
                    @Override
                    public void onNext(AndroidInfoEntity androidInfo) {
                        if (androidInfo.getCode()== 200){
                            if (isAttach()){
                                int id = androidInfo.getData().getId();
                                // Overwrites any user id stored earlier, including one saved by
                                // login.
                                PreferenceUUID.getInstence().putUserId(id);
                                weakReferenceView.get().updateandroidInfo(androidInfo);
                            }
                        }else if (isAttach()) {
                            // On failure the view gets only the response's message through
                            // showToast, not the entity itself.
                            weakReferenceView.get().showToast(androidInfo.getMsg());
                        }
                    }
                }));
    }

    public void getAbout() {
        mModel.getAbout()
                .compose(this.schedulersTransformer(-1L))
                .subscribe(getResult(new ResultObserver<AboutEntity>() {
                    @Override
                    public void onNext(AboutEntity getAbout) {
                        // The about data reaches the view only on success; failures are silent.
                        if (getAbout.getCode()== 200){
                            if (isAttach())weakReferenceView.get().updategetAbout(getAbout);
                        }
                    }
                }));
    }
}
