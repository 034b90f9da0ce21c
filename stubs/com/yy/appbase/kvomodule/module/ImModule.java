// Stand-in for the app's IM module interface (implemented here by the module's own com.yy.im.session.ImModuleImpl).
package com.yy.appbase.kvomodule.module;

import androidx.lifecycle.LiveData;

import com.yy.im.model.ChatSession;
import com.yy.im.session.SessionMsgUIMapper;

import java.util.List;

public interface ImModule {
    LiveData<List<ChatSession>> getNormalChatSessions();

    void deleteSession(String sessionId);

    /** The mapper from a session's last message to its list text, for the given list type. */
    SessionMsgUIMapper getSessionMsgUIMapper(int type);

    void onPageShow();

    void onPageHide();
}
