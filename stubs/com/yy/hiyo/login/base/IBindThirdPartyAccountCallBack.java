// Stand-in for the login module's third-party account bind callback.
package com.yy.hiyo.login.base;

public interface IBindThirdPartyAccountCallBack {
    void onSuccess();

    void onCancel();

    void onError(int errorCode, Exception error);
}
