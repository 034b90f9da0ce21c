package com.yy.im.model;

import androidx.lifecycle.MutableLiveData;

import com.yy.appbase.data.ChatSessionDBBean;

import java.util.List;

/**
 * A public session: one entry of the chats list that groups other sessions (the rows whose group
 * id is this session's id). Tapping it opens PublicSessionWindow over getSessions().
 */
public class PublicSession extends ChatSession<ChatSessionDBBean> {
    public static final int TYPE_PUBLIC = 101;

    private final MutableLiveData<List<ChatSession>> sessions = new MutableLiveData<>();

    public PublicSession(ChatSessionDBBean bean) {
        super(bean.getSessionType(), bean);
    }

    /**
     * The sessions this one groups, kept current by the IM module.
     */
    public MutableLiveData<List<ChatSession>> getSessions() {
        return sessions;
    }
}
