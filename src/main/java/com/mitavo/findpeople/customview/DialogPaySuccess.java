/*
 * Shows a payment-success dialog that displays an amount string from the caller. When its cancel
 * image is tapped, the dialog dismisses itself and then notifies an optional callback. The public
 * constructor stores the amount and the listener. onCreate then sets the layout, binds the views,
 * attaches the click handler and finally writes the amount into the money text view, so no view is
 * touched before setContentView.
 */
package com.mitavo.findpeople.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mitavo.findpeople.R;

public class DialogPaySuccess extends AlertDialog {
    private Context context;
    private OnJoinedClickListener onJoinedClickListener;
    private TextView payMoney;
    private TextView payResult;
    private ImageView payCancel,payImg;
    private String money;

    protected DialogPaySuccess(Context context) {
        super(context);
        init(context);
    }

    protected DialogPaySuccess(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    protected DialogPaySuccess(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public DialogPaySuccess(Context context,String money, OnJoinedClickListener clickListener) {
        super(context, R.style.CircularDialog);
        init(context);
        this.money = money;
        this.onJoinedClickListener = clickListener;
    }

    private void init(Context context) {
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_success_result);
        initView();
        initListener();
        initData();
    }

    private void initData() {
        // This runs after initView, so payMoney is already bound. The text is the raw string
        // passed to the constructor, shown with no formatting.
        payMoney.setText(money);
    }

    private void initView() {
        payImg = findViewById(R.id.dialog_iv_pay);
        payResult = findViewById(R.id.dialog_tv_result);
        payMoney = findViewById(R.id.dialog_tv_money);

        payCancel = findViewById(R.id.dialog_iv_cancel);
    }

    private void initListener() {
        payCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is optional, because the protected constructors never set it, so
                // this null check guards the callback. The dialog is dismissed first in either
                // case.
                if (onJoinedClickListener == null) {
                    return;
                }
                onJoinedClickListener.onJoinedClick();
            }
        });
    }

    public interface OnJoinedClickListener {
        void onJoinedClick();
    }
}
