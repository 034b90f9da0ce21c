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
 * Base of the IM view models. The window that shows a model calls its hooks: caseim when it is
 * attached, onWindowShow when shown, charim on resume, elseim when hidden and gotoim when
 * detached. A logout resets the model through forim.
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
            forim();
        }
    }

    /**
     * The service manager.
     */
    protected IServiceManager doim() {
        return ServiceManagerProxy.getInstance();
    }

    /**
     * The context, null until the window attaches the model and again after it detaches it.
     */
    protected Context ifim() {
        return context;
    }

    public void caseim() {
        context = getApplication();
    }

    public void onWindowShow() {
    }

    public void charim() {
    }

    public void elseim() {
    }

    public void gotoim() {
        context = null;
    }

    /**
     * Resets the model's data after a logout.
     */
    protected void forim() {
    }
}
