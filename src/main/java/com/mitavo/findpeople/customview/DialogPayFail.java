/*
 * Shows a payment-failure dialog whose layout is inflated in onCreate; its cancel image is then
 * looked up and wired to dismiss the dialog. Every constructor only records the context through
 * init after the super call. No view exists until onCreate runs, so initView must come before
 * initListener, which dereferences payCancel.
 */
package com.mitavo.findpeople.customview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.mitavo.findpeople.R;

public class DialogPayFail extends AlertDialog {
    private Context context;
    private ImageView payCancel;
    private OnJoinedClickListener onJoinedClickListener;

    protected DialogPayFail(Context context) {
        super(context);
        init(context);
    }

    protected DialogPayFail(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
    }

    protected DialogPayFail(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public DialogPayFail(Context context,String money) {
        super(context, R.style.CircularDialog);
        init(context);

    }

    private void init(Context context) {
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_pay_fail_result);
        // Order matters here: initListener needs payCancel, which is only non-null after initView
        // has run findViewById against the layout set on the line above.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        payCancel = findViewById(R.id.dialog_iv_cancel);
    }

    private void initListener() {
        payCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initData() {

    }

    public interface OnJoinedClickListener {
        void onJoinedClick();
    }
}
