package com.yy.im.module.room.holder;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.appbase.service.IServiceManager;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.chatim.OfficialContext;

/**
 * Base of the message rows: keeps the bound item and gives the rows the page's event callback,
 * context and services.
 */
public class BaseItemHolder<T> extends RecyclerView.ViewHolder {

    private final IMvpContext mvpContext;
    private T data;

    public BaseItemHolder(View itemView, IMvpContext mvpContext) {
        super(itemView);
        this.mvpContext = mvpContext;
    }

    /**
     * Called by the binder on each bind.
     */
    public void setData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    /**
     * The event callback the page's OfficialContext carries; null for any other context.
     */
    public IChatEventCallback getEventCallback() {
        if (mvpContext instanceof OfficialContext) {
            return ((OfficialContext) mvpContext).getEventCallback();
        }
        return null;
    }

    public Context getContext() {
        if (mvpContext != null && mvpContext.getContext() != null) {
            return mvpContext.getContext();
        }
        return itemView.getContext();
    }

    public IServiceManager getServiceManager() {
        return ServiceManagerProxy.getInstance();
    }
}
