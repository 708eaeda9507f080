/*
 * Keeps the chosen city in a private SharedPreferences file. A lazily created singleton opens the
 * file, and a single shared editor, once from the application context returned by Tools.
 */
package com.mitavo.findpeople.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.mitavo.findpeople.constants.Constants;

import job.time.part.com.utils.Tools;

public class PreferenceCity {
    private SharedPreferences sharedPreferences = null;
    private SharedPreferences.Editor editor = null;
    private static PreferenceCity preferenceCity;
    private PreferenceCity() {
        sharedPreferences = Tools.getApplicationByReflection().getApplicationContext()
                .getSharedPreferences(Constants.SP_UUID_FILE_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    public static PreferenceCity getInstence() {
        if (preferenceCity == null) {
            preferenceCity = new PreferenceCity();
        }
        return preferenceCity;
    }

    public void setCity(String city) {
        editor.putString("city", city);
        editor.apply();
    }


    public String getCity() {
        // Returns a fixed default city when nothing has been saved yet.
        return sharedPreferences.getString("city","北京市");
    }

}
