/*
 * Reacts to a Facebook login result for its FindFriendController: success pops the controller's
 * window on the main thread, while cancellation and errors pop nothing.
 */
package com.yy.im.findfriend;

import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.hiyo.login.base.IFacebookLoginCallback;

class FacebookLoginListener implements IFacebookLoginCallback {

    @Override
    public void onSuccess() {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // The null check runs when the posted task executes on the main thread, not when
                // it is posted, so a window cleared in between is skipped.
                if (owner.window != null) {
                    owner.mWindowMgr.popWindow(false, owner.window);
                }
            }
        });
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(String errorCode, String errorMsg) {

    }

    final FindFriendController owner;

    FacebookLoginListener(FindFriendController owner) {
        this.owner = owner;
    }
}
