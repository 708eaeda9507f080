/*
 * Serves a message screen through MessageModel by fetching notices, accepting a care request and
 * adding a position. Each result goes to the view only while isAttach() is true. getNotice and
 * agreeCareFor pass 0 to schedulersTransformer, while addPosition passes -1. The presenter holds
 * no state beyond what BasePresenter provides.
 */
package com.mitavo.findpeople.mvp.presenter;

import com.mitavo.findpeople.base.BasePresenter;
import com.mitavo.findpeople.http.ResultObserver;
import com.mitavo.findpeople.mvp.contract.MessageContract;
import com.mitavo.findpeople.mvp.entity.NoticeEntity;
import com.mitavo.findpeople.mvp.entity.base.ResponseData;
import com.mitavo.findpeople.mvp.model.MessageModel;

public class MessagePresenter extends BasePresenter<MessageContract.IMessageModel, MessageContract.IMessageView> {

    public MessagePresenter(MessageContract.IMessageView weakReferenceView) {
        super(weakReferenceView, new MessageModel());
    }

    /**
     * The phone is passed to the model unchanged as one string. Only code 200 reaches the view.
     */
    public void getNotice(String phone) {
        mModel.getNotice(phone)
                .compose(schedulersTransformer(0))
                .subscribe(getResult(new ResultObserver<NoticeEntity>() {
                    @Override
                    public void onNext(NoticeEntity result) {
                        if (result.getCode() == 200 && isAttach())
                            weakReferenceView.get().updategetNotice(result);
                    }
                }));
    }

    /**
     * The id goes to the model as given. Both branches call updateagreeCareFor, so while attached
     * the view receives every response and must read getCode() to learn whether the request
     * succeeded.
     */
    public void agreeCareFor(String id) {
        mModel.agreeCareFor(id)
                .compose(schedulersTransformer(0))
                .subscribe(getResult(new ResultObserver<ResponseData>() {
                    @Override
                    public void onNext(ResponseData result) {
                        if (result.getCode() == 200){
                            if (isAttach())
                                weakReferenceView.get().updateagreeCareFor(result);
                        }else if (isAttach()){
                            weakReferenceView.get().updateagreeCareFor(result);
                        }
                    }
                }));

    }
    /**
     * Only a code of 200 reaches updateaddPosition; any other code ends silently.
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
