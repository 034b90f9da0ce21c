package com.yy.im.findfriend;

import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.hiyo.login.base.IFacebookLoginCallback;

class FacebookLoginListener implements IFacebookLoginCallback {

    @Override
    public void onSuccess() {
        // Popping a window touches the UI, so success is posted to the main thread.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                // If no window is held, nothing is popped.
                if (owner.this$0.charim != null) {
                    owner.this$0.mWindowMgr.popWindow(false, owner.this$0.charim);
                }
            }
        });
    }

    /**
     * On cancel or error the window stays open.
     */
    @Override
    public void onCancel() {

    }

    @Override
    public void onError(String errorCode, String errorMsg) {

    }

    final doim$14 owner;

    FacebookLoginListener(doim$14 owner) {
        this.owner = owner;
    }
}
