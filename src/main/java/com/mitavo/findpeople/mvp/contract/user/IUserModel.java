/*
 * Declares a single login-state check that other model contracts can inherit.
 */
package com.mitavo.findpeople.mvp.contract.user;

public interface IUserModel {

    boolean isUserLogin();
}
