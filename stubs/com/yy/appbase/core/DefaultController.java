// Stand-in for the app's base controller (appbase module).
package com.yy.appbase.core;

import android.content.Context;
import android.os.Message;

import com.yy.framework.core.Environment;
import com.yy.framework.core.IMsgHandler;
import com.yy.framework.core.INotify;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.Notification;
import com.yy.framework.core.ui.AbstractWindowManager;
import com.yy.framework.core.ui.DefaultWindow;
import com.yy.framework.core.ui.UICallBacks;

public class DefaultController implements INotify, UICallBacks, IMsgHandler {
    protected Environment mEnvironment;
    public AbstractWindowManager mWindowMgr;

    public DefaultController(Environment environment) {
        mEnvironment = environment;
        mWindowMgr = environment != null ? environment.getWindowManager() : null;
    }

    public Context getContext() {
        return mEnvironment != null ? mEnvironment.getContext() : null;
    }

    /** MsgDispatcher then hands messages of this id to {@link #handleMessage(Message)}. */
    public void registerMessage(int id) {
        MsgDispatcher.getInstance().registerMessage(id, this);
    }

    @Override
    public void notify(Notification notification) {
    }

    @Override
    public void handleMessage(Message msg) {
    }

    @Override
    public void onWindowExitEvent(boolean animated) {
        if (mWindowMgr != null) {
            mWindowMgr.popWindow(animated);
        }
    }

    @Override
    public void onWindowAttach(DefaultWindow window) {
    }

    @Override
    public void onWindowShown(DefaultWindow window) {
    }

    @Override
    public void onWindowHidden(DefaultWindow window) {
    }

    @Override
    public void onWindowDetach(DefaultWindow window) {
    }
}
