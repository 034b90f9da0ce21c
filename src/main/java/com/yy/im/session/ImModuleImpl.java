package com.yy.im.session;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.yy.appbase.data.ChatSessionDBBean;
import com.yy.appbase.data.MyBox;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.callback.ISessionUpdateListener;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.service.IDBService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.im.ImModuleData;
import com.yy.im.model.ChatSession;
import com.yy.im.model.PublicSession;
import com.yy.im.nt.SessionTimeComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The IM module: the current user's sessions, from the DB box of ChatSessionDBBean. The chats list
 * (getNormalChatSessions) holds them newest first, less the rows that a public session groups
 * (their group id is its id): those are that public session's own list.
 */
public class ImModuleImpl implements ImModule {
    private final MutableLiveData<List<ChatSession>> normalChatSessions = new MutableLiveData<>();
    private final Map<String, ChatSessionDBBean> rows = new LinkedHashMap<>();
    private final Map<String, ChatSession> sessions = new LinkedHashMap<>();
    private final List<ISessionUpdateListener> updateListeners = new CopyOnWriteArrayList<>();
    private final SessionHandlers handlers = new SessionHandlers();
    private boolean loadStarted;
    private boolean loaded;

    /**
     * The list of the chats page; the first call loads it from the box.
     */
    @Override
    public MutableLiveData<List<ChatSession>> getNormalChatSessions() {
        load();
        return normalChatSessions;
    }

    /**
     * Stores the row (a new id adds a session, a known one replaces it), updates the lists and
     * tells the update listeners.
     */
    public void updateSession(ChatSessionDBBean row) {
        box().insertOrUpdate(row);
        ChatSession session = ChatSession.fromDbBean(row);
        synchronized (this) {
            if (loaded) {
                rows.put(row.getSessionId(), row);
                sessions.put(row.getSessionId(), session);
                publish();
            }
        }
        // The listeners get their own session: they fill it on their threads while the page reads this one.
        List<ChatSession> updated = new ArrayList<>();
        updated.add(ChatSession.fromDbBean(row));
        for (ISessionUpdateListener listener : updateListeners) {
            listener.onSessionUpdate(updated);
        }
    }

    /**
     * Removes the session from the box and the lists, and tells the update listeners.
     */
    @Override
    public void deleteSession(String sessionId) {
        ChatSessionDBBean key = new ChatSessionDBBean();
        key.setSessionId(sessionId);
        box().remove(key);
        ChatSession removed;
        synchronized (this) {
            rows.remove(sessionId);
            removed = sessions.remove(sessionId);
            if (removed != null) {
                publish();
            }
        }
        if (removed != null) {
            List<ChatSession> deleted = new ArrayList<>();
            deleted.add(removed);
            for (ISessionUpdateListener listener : updateListeners) {
                listener.onSessionDelete(deleted);
            }
        }
    }

    /**
     * The listener hears of every session stored or deleted through this module.
     */
    public void registerDBSessionUpdateListener(ISessionUpdateListener listener) {
        if (listener != null && !updateListeners.contains(listener)) {
            updateListeners.add(listener);
        }
        load();
    }

    @Override
    public SessionMsgUIMapper getSessionMsgUIMapper(int page) {
        return new SessionMsgUIMapper();
    }

    /**
     * The chats page is on screen; nothing in this module depends on it.
     */
    @Override
    public void onPageShow() {
    }

    @Override
    public void onPageHide() {
    }

    /**
     * The handlers per session class.
     */
    public SessionHandlers getSessionHandlers() {
        return handlers;
    }

    private MyBox<ChatSessionDBBean> box() {
        IDBService dbService = ServiceManagerProxy.getService(IDBService.class);
        if (dbService == null) {
            throw new IllegalStateException("IDBService not registered");
        }
        return dbService.boxForCurUser(ChatSessionDBBean.class);
    }

    private void load() {
        synchronized (this) {
            if (loadStarted) {
                return;
            }
            loadStarted = true;
        }
        box().getAll(new MyBox.IGetItemsCallBack<ChatSessionDBBean>() {
            @Override
            public void onLoaded(ArrayList<ChatSessionDBBean> arrayList) {
                synchronized (ImModuleImpl.this) {
                    rows.clear();
                    sessions.clear();
                    if (arrayList != null) {
                        for (ChatSessionDBBean row : arrayList) {
                            rows.put(row.getSessionId(), row);
                            sessions.put(row.getSessionId(), ChatSession.fromDbBean(row));
                        }
                    }
                    loaded = true;
                    publish();
                }
            }
        });
    }

    /**
     * Rebuilds the chats list and the public sessions' lists (less their hidden sessions, as the
     * chats page leaves them out), newest first, and the unread count of the chats list's shown
     * sessions.
     */
    private void publish() {
        List<ChatSession> all = new ArrayList<>(sessions.values());
        Collections.sort(all, new SessionTimeComparator<ChatSession>());
        Map<String, List<ChatSession>> grouped = new HashMap<>();
        for (ChatSession session : all) {
            if (session instanceof PublicSession) {
                grouped.put(session.getSessionId(), new ArrayList<ChatSession>());
            }
        }
        List<ChatSession> normal = new ArrayList<>();
        int unread = 0;
        for (ChatSession session : all) {
            ChatSessionDBBean row = rows.get(session.getSessionId());
            String groupId = row != null ? row.getGroupId() : null;
            List<ChatSession> group = groupId != null && !groupId.equals(session.getSessionId())
                ? grouped.get(groupId) : null;
            if (group != null) {
                if (!session.isHidden()) {
                    group.add(session);
                }
            } else {
                normal.add(session);
                if (!session.isHidden()) {
                    unread += session.getUnReadCounts();
                }
            }
        }
        for (ChatSession session : all) {
            if (session instanceof PublicSession) {
                setValue(((PublicSession) session).getSessions(), grouped.get(session.getSessionId()));
            }
        }
        setValue(normalChatSessions, normal);
        Object moduleData = KvoModuleManager.getModuleData(ImModule.class);
        if (moduleData instanceof ImModuleData) {
            ((ImModuleData) moduleData).mNormalSessionUnread.setCount(unread);
        }
    }

    private static <V> void setValue(MutableLiveData<V> liveData, V value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            liveData.setValue(value);
        } else {
            liveData.postValue(value);
        }
    }
}
