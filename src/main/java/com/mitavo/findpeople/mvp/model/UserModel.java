/*
 * Answers whether a user is logged in by asking the PreferenceUUID singleton, so the result comes
 * from stored preferences and no network call is made.
 */
package com.mitavo.findpeople.mvp.model;

import com.mitavo.findpeople.mvp.contract.user.IUserModel;
import com.mitavo.findpeople.utils.PreferenceUUID;

public class UserModel implements IUserModel {
    @Override
    public boolean isUserLogin() {
        return PreferenceUUID.getInstence().isUserLogin();
    }
}
