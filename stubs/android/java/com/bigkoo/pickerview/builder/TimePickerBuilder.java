// Stand-in for the Android-PickerView library's TimePickerBuilder: collects the picker's settings for TimePickerView.
package com.bigkoo.pickerview.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    public final Context context;
    public final OnTimeSelectListener listener;
    public boolean[] type = new boolean[]{true, true, true, true, true, true};
    public String titleText;
    public int titleColor = 0xFF000000;
    public int titleSize = 18;
    public int cancelColor = 0xFF000000;
    public int submitColor = 0xFF000000;
    public int subCalSize = 17;
    public Calendar date = Calendar.getInstance();
    public Calendar startDate;
    public Calendar endDate;

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public TimePickerBuilder setType(boolean[] type) {
        this.type = type;
        return this;
    }

    /**
     * Labels are dropped in this stub, whereas the library shows them beside its year, month, day,
     * hour, minute and second wheels.
     */
    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String minutes, String seconds) {
        return this;
    }

    public TimePickerBuilder isCenterLabel(boolean centerLabel) {
        return this;
    }

    public TimePickerBuilder setDividerColor(int dividerColor) {
        return this;
    }

    public TimePickerBuilder setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    public TimePickerBuilder setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        return this;
    }

    public TimePickerBuilder setTitleSize(int titleSize) {
        this.titleSize = titleSize;
        return this;
    }

    public TimePickerBuilder setCancelColor(int cancelColor) {
        this.cancelColor = cancelColor;
        return this;
    }

    public TimePickerBuilder setSubmitColor(int submitColor) {
        this.submitColor = submitColor;
        return this;
    }

    public TimePickerBuilder setContentTextSize(int contentTextSize) {
        return this;
    }

    public TimePickerBuilder setSubCalSize(int subCalSize) {
        this.subCalSize = subCalSize;
        return this;
    }

    public TimePickerBuilder setDate(Calendar date) {
        this.date = date;
        return this;
    }

    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        return this;
    }

    /**
     * The decor view is ignored here; the library attaches its picker to that view, while this
     * stub always opens a Dialog.
     */
    public TimePickerBuilder setDecorView(ViewGroup decorView) {
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(this);
    }
}
