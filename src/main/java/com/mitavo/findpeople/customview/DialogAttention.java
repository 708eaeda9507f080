/*
 * Takes its message at construction and applies it in onCreate, which runs on the first show, so
 * the text is fixed for each instance. The button only dismisses the dialog and reports nothing
 * back to the caller.
 */
package com.mitavo.findpeople.customview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.mitavo.findpeople.R;

/**
 * Shows a message with a "知道了" button that closes the dialog.
 */
public class DialogAttention extends Dialog {
    private String msg;

    public DialogAttention(Context context, String msg) {
        super(context);
        this.msg = msg;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_attention);
        TextView msgView = findViewById(R.id.dialog_attention_msg);
        Button okView = findViewById(R.id.dialog_attention_ok);
        msgView.setText(msg);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
