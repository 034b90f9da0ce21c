package com.yy.im.viewmodel;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.yy.appbase.service.IServiceManager;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.INotify;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationDef;

/**
 * Base of the IM view models. The window that shows a model calls its hooks: onWindowAttach when it is
 * attached, onWindowShow when shown, onResume on resume, onWindowHide when hidden and onWindowDetach when
 * detached. A logout resets the model through resetWhenLogout.
 */
public abstract class BizViewModel extends AndroidViewModel implements INotify {
    private Context context;

    public BizViewModel(@NonNull Application application) {
        super(application);
        NotificationCenter.getGlobalInstance().register(NotificationDef.N_ACCOUNT_LOGOUT, this);
    }

    @Override
    public void notify(Notification notification) {
        if (notification != null && notification.id == NotificationDef.N_ACCOUNT_LOGOUT) {
            resetWhenLogout();
        }
    }

    /**
     * The service manager.
     */
    protected IServiceManager getServiceManager() {
        return ServiceManagerProxy.getInstance();
    }

    /**
     * The context, null until the window attaches the model and again after it detaches it.
     */
    protected Context getContext() {
        return context;
    }

    public void onWindowAttach() {
        context = getApplication();
    }

    public void onWindowShow() {
    }

    public void onResume() {
    }

    public void onWindowHide() {
    }

    public void onWindowDetach() {
        context = null;
    }

    /**
     * Resets the model's data after a logout.
     */
    protected void resetWhenLogout() {
    }
}
