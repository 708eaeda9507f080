/*
 * Single store for login and app flags, kept in one private SharedPreferences file named by
 * Constants.SP_UUID_FILE_NAME. The lone instance keeps the SharedPreferences and one Editor, and
 * every put method writes through that Editor and then calls apply. Each change is therefore
 * visible in memory at once and saved to disk in the background. Getters use differing defaults,
 * such as an empty string for userId but null for userPhone.
 */
package com.mitavo.findpeople.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.mitavo.findpeople.constants.Constants;

import job.time.part.com.utils.Tools;

public class PreferenceUUID {
    private SharedPreferences sharedPreferences = null;
    /**
     * Every write reuses this one Editor, and each method ends with apply, so no edit is left
     * pending between calls.
     */
    private SharedPreferences.Editor editor = null;
    private static PreferenceUUID preferenceUUID;

    private PreferenceUUID() {
        // Finds the Application through reflection, so no Context has to be handed in. If that
        // lookup fails, Tools throws IllegalStateException and no instance is made.
        sharedPreferences = Tools.getApplicationByReflection().getApplicationContext()
                .getSharedPreferences(Constants.SP_UUID_FILE_NAME, Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
    }

    /**
     * Built on first use, which opens the preferences file. Every later call shares that instance.
     */
    public static PreferenceUUID getInstence() {
        if (preferenceUUID == null) {
            preferenceUUID = new PreferenceUUID();
        }
        return preferenceUUID;
    }

    public boolean isUserLogin() {
        return sharedPreferences.getBoolean("isLogin", false);
    }

    public void loginIn() {
        editor.putBoolean("isLogin", true);
        editor.apply();
    }

    /**
     * Clears only the three login keys. isVip, appid, orderId, privacyState and the share id
     * survive, so the last user's isVip stays until the next putIsVip.
     */
    public void loginOut() {
        editor.remove("isLogin");
        editor.remove("userId");
        editor.remove("userPhone");
        editor.apply();
    }

    public void putUserId(int userId) {
        // The int id is stored as text, so putUserId(42) makes getUserId return "42", and an empty
        // string comes back when nothing is stored.
        editor.putString("userId", String.valueOf(userId));
        editor.apply();
    }

    public String getUserId() {
        return sharedPreferences.getString("userId", "");
    }

    public void putUserPhone(String phone) {
        editor.putString("userPhone", phone);
        editor.apply();
    }

    public String getUserPhone() {
        // The default here is null, unlike getUserId, so callers must check for null.
        return sharedPreferences.getString("userPhone", null);
    }

    public void putIsVip(int isVip) {
        editor.putInt("isVip", isVip);
        editor.apply();
    }

    public int getIsVip() {
        return sharedPreferences.getInt("isVip", 0);
    }

    /**
     * This class never writes oaid, so the getter returns its default unless other code stores
     * that key.
     */
    public String getOaid() {
        return sharedPreferences.getString("oaid", "");
    }

    public void putAppid(String appid) {
        editor.putString("appid", appid);
        editor.apply();
    }

    public String getAppid() {
        return sharedPreferences.getString("appid", null);
    }

    public void putWeixinShareAppid(String appid) {
        editor.putString("weixinShareAppid", appid);
        editor.apply();
    }

    public String getWeixinShareAppid() {
        return sharedPreferences.getString("weixinShareAppid", null);
    }

    public void putOrderId(String orderId) {
        editor.putString("orderId", orderId);
        editor.apply();
    }

    public String getOrderId() {
        return sharedPreferences.getString("orderId", "");
    }

    /**
     * One-way flag: nothing in this class sets it back to false, and loginOut leaves it alone.
     */
    public void changePrivacyState() {
        editor.putBoolean("privacyState", true);
        editor.apply();
    }

    public boolean getPrivacyState() {
        return sharedPreferences.getBoolean("privacyState", false);
    }
}
