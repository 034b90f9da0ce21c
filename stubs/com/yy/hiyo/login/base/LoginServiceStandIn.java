// Stand-in for the login module (sign-in side): holds each login or bind until it is told how it ends.
package com.yy.hiyo.login.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is signed in by itself: each facebookLogin / bindThirdPartyAccount waits until one of
 * the answer calls ends all that are waiting, the way the person at the sign-in dialog would.
 */
public class LoginServiceStandIn implements ILoginService {
    private final List<IFacebookLoginCallback> pendingLogins = new ArrayList<>();
    private final List<IBindThirdPartyAccountCallBack> pendingBinds = new ArrayList<>();

    @Override
    public void facebookLogin(IFacebookLoginCallback callback) {
        if (callback != null) {
            synchronized (pendingLogins) {
                pendingLogins.add(callback);
            }
        }
    }

    @Override
    public void bindThirdPartyAccount(int type, IBindThirdPartyAccountCallBack callback) {
        if (callback != null) {
            synchronized (pendingBinds) {
                pendingBinds.add(callback);
            }
        }
    }

    public int getPendingLoginCount() {
        synchronized (pendingLogins) {
            return pendingLogins.size();
        }
    }

    public int getPendingBindCount() {
        synchronized (pendingBinds) {
            return pendingBinds.size();
        }
    }

    public void answerLoginSuccess() {
        for (IFacebookLoginCallback cb : takeLogins()) {
            cb.onSuccess();
        }
    }

    public void answerLoginCancel() {
        for (IFacebookLoginCallback cb : takeLogins()) {
            cb.onCancel();
        }
    }

    public void answerLoginError(String errorCode, String errorMsg) {
        for (IFacebookLoginCallback cb : takeLogins()) {
            cb.onError(errorCode, errorMsg);
        }
    }

    public void answerBindSuccess() {
        for (IBindThirdPartyAccountCallBack cb : takeBinds()) {
            cb.onSuccess();
        }
    }

    public void answerBindCancel() {
        for (IBindThirdPartyAccountCallBack cb : takeBinds()) {
            cb.onCancel();
        }
    }

    public void answerBindError(int errorCode, Exception error) {
        for (IBindThirdPartyAccountCallBack cb : takeBinds()) {
            cb.onError(errorCode, error);
        }
    }

    private List<IFacebookLoginCallback> takeLogins() {
        synchronized (pendingLogins) {
            List<IFacebookLoginCallback> list = new ArrayList<>(pendingLogins);
            pendingLogins.clear();
            return list;
        }
    }

    private List<IBindThirdPartyAccountCallBack> takeBinds() {
        synchronized (pendingBinds) {
            List<IBindThirdPartyAccountCallBack> list = new ArrayList<>(pendingBinds);
            pendingBinds.clear();
            return list;
        }
    }
}
