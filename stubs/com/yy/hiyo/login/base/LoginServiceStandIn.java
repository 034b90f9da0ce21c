// Stand-in for the login module (sign-in side): a Facebook login answers by itself, as a person who signs in would.
package com.yy.hiyo.login.base;

import com.yy.base.taskexecutor.YYTaskExecutor;

/**
 * Each facebookLogin answers on the main thread: success, unless a test's own call has set how the
 * next login ends (cancel, or an error with its code and message).
 */
public class LoginServiceStandIn implements ILoginService {
    private boolean nextCancel;
    private String nextErrorCode;
    private String nextErrorMsg;
    private volatile boolean facebookSignedIn;

    @Override
    public void facebookLogin(final IFacebookLoginCallback callback) {
        final boolean cancel = nextCancel;
        final String errorCode = nextErrorCode;
        final String errorMsg = nextErrorMsg;
        nextCancel = false;
        nextErrorCode = null;
        nextErrorMsg = null;
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (cancel) {
                    callback.onCancel();
                } else if (errorCode != null) {
                    callback.onError(errorCode, errorMsg);
                } else {
                    facebookSignedIn = true;
                    callback.onSuccess();
                }
            }
        });
    }

    /** The next login is cancelled. */
    public void setNextLoginCancel() {
        nextCancel = true;
    }

    /** The next login fails with this error. */
    public void setNextLoginError(String errorCode, String errorMsg) {
        nextErrorCode = errorCode;
        nextErrorMsg = errorMsg;
    }

    /** Whether a Facebook login through this stand-in has succeeded. */
    public boolean isFacebookSignedIn() {
        return facebookSignedIn;
    }
}
