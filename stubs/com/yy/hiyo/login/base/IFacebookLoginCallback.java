// Stand-in for the login module's Facebook login callback.
package com.yy.hiyo.login.base;

public interface IFacebookLoginCallback {
    void onSuccess();

    void onCancel();

    void onError(String errorCode, String errorMsg);
}
