// Stand-in for the login module (sign-in side): holds each login until it is told how it ends.
package com.yy.hiyo.login.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Nothing is signed in by itself: each facebookLogin waits until one of the answer calls ends all
 * that are waiting, the way the person at the sign-in dialog would.
 */
public class LoginServiceStandIn implements ILoginService {
    private final List<IFacebookLoginCallback> pendingLogins = new ArrayList<>();

    @Override
    public void facebookLogin(IFacebookLoginCallback callback) {
        if (callback != null) {
            synchronized (pendingLogins) {
                pendingLogins.add(callback);
            }
        }
    }

    public int getPendingLoginCount() {
        synchronized (pendingLogins) {
            return pendingLogins.size();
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

    private List<IFacebookLoginCallback> takeLogins() {
        synchronized (pendingLogins) {
            List<IFacebookLoginCallback> list = new ArrayList<>(pendingLogins);
            pendingLogins.clear();
            return list;
        }
    }
}
