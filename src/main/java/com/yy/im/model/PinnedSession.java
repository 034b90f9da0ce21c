package com.yy.im.model;

import com.yy.appbase.data.ChatSessionDBBean;

/**
 * A pinned session: the chats list puts it first.
 */
public class PinnedSession extends ChatSession<ChatSessionDBBean> {
    public static final int TYPE_PINNED = 100;

    public PinnedSession(ChatSessionDBBean bean) {
        super(bean.getSessionType(), bean);
    }
}
