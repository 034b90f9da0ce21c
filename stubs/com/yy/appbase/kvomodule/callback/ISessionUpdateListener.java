// Stand-in for the app's IM-module callback on stored session changes.
package com.yy.appbase.kvomodule.callback;

import com.yy.im.model.ChatSession;

import java.util.List;

public interface ISessionUpdateListener {
    void onSessionUpdate(List<ChatSession> sessions);

    void onSessionDelete(List<ChatSession> sessions);
}
