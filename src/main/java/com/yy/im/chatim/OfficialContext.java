package com.yy.im.chatim;

import android.content.Context;

import com.yy.hiyo.mvp.base.IMvpContext;
import com.yy.im.module.room.holder.IChatEventCallback;

/**
 * Context of the official message page for its row binders: the page's context and the callback
 * that takes the rows' events.
 */
public class OfficialContext implements IMvpContext {
    private final Context context;
    private final IChatEventCallback eventCallback;

    public OfficialContext(Context context, IChatEventCallback eventCallback) {
        this.context = context;
        this.eventCallback = eventCallback;
    }

    @Override
    public Context getContext() {
        return context;
    }

    public IChatEventCallback getEventCallback() {
        return eventCallback;
    }
}
