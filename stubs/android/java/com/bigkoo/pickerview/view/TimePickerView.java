// Stand-in for the Android-PickerView library's TimePickerView: a Dialog with Android's DatePicker and 24-hour TimePicker; 确定 reports the picked time.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {

    private final TimePickerBuilder builder;

    public TimePickerView(TimePickerBuilder builder) {
        this.builder = builder;
    }

    public void show() {
        final Dialog dialog = new Dialog(builder.context);
        LinearLayout layout = new LinearLayout(builder.context);
        layout.setOrientation(LinearLayout.VERTICAL);

        if (builder.titleText != null) {
            TextView title = new TextView(builder.context);
            title.setText(builder.titleText);
            title.setTextColor(builder.titleColor);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.titleSize);
            title.setGravity(Gravity.CENTER);
            layout.addView(title);
        }

        final DatePicker datePicker = new DatePicker(builder.context);
        if (builder.startDate != null) {
            datePicker.setMinDate(builder.startDate.getTimeInMillis());
        }
        if (builder.endDate != null) {
            datePicker.setMaxDate(builder.endDate.getTimeInMillis());
        }
        datePicker.init(builder.date.get(Calendar.YEAR), builder.date.get(Calendar.MONTH),
                builder.date.get(Calendar.DAY_OF_MONTH), null);
        // Android's DatePicker can only be shown or hidden as a whole, so year, month and day
        // share one switch here, unlike the library, which hides each wheel by its own type entry.
        datePicker.setVisibility(builder.type[0] || builder.type[1] || builder.type[2] ? View.VISIBLE : View.GONE);
        layout.addView(datePicker);

        final TimePicker timePicker = new TimePicker(builder.context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(builder.date.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(builder.date.get(Calendar.MINUTE));
        timePicker.setVisibility(builder.type[3] || builder.type[4] ? View.VISIBLE : View.GONE);
        layout.addView(timePicker);

        LinearLayout buttons = new LinearLayout(builder.context);
        Button cancel = new Button(builder.context);
        cancel.setText("取消");
        cancel.setTextColor(builder.cancelColor);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.subCalSize);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button submit = new Button(builder.context);
        submit.setText("确定");
        submit.setTextColor(builder.submitColor);
        submit.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.subCalSize);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar picked = Calendar.getInstance();
                // The sixth type entry is ignored and seconds are always 0 in this stub, whereas
                // the library can show a seconds wheel when that entry is true.
                picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                picked.set(Calendar.MILLISECOND, 0);
                if (builder.startDate != null && picked.before(builder.startDate)) {
                    picked.setTimeInMillis(builder.startDate.getTimeInMillis());
                }
                if (builder.endDate != null && picked.after(builder.endDate)) {
                    picked.setTimeInMillis(builder.endDate.getTimeInMillis());
                }
                dialog.dismiss();
                builder.listener.onTimeSelect(picked.getTime(), v);
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(submit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);

        ScrollView scrollView = new ScrollView(builder.context);
        scrollView.addView(layout);
        dialog.setContentView(scrollView);
        dialog.show();
    }
}
