/*
 * Handles the login reply. A result code of 0 counts as success: it stores the username, the
 * SHA-256 hex digest of the password and a logged-in flag through SPUtils, then finishes the login
 * screen. Any other code or error only shows a toast.
 */
package com.galneren.app.user;

import com.galneren.app.bean.LoginResult;
import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;

import rx.Subscriber;

class LoginSubscriber extends Subscriber<LoginResult> {
    final LoginActivity activity;
    final String username;
    final String password;

    LoginSubscriber(LoginActivity activity, String username, String password) {
        this.activity = activity;
        this.username = username;
        this.password = password;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.showShort("Failed!" + e.getMessage());
    }

    @Override
    public void onNext(LoginResult loginResult) {
        // Every nonzero code is treated the same way, and the server's message is not shown.
        if (loginResult.getCode() == 0) {
            SPUtils.getInstance().put("username", username);
            SPUtils.getInstance().put("password", EncryptUtils.encryptSHA256ToString(password));
            SPUtils.getInstance().put("isLogin", true);
            ToastUtils.showShort("Success!");
            activity.finish();
        } else {
            ToastUtils.showShort("Failed!");
        }
    }
}
