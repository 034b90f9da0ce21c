// Stand-in for the app's framework (message dispatcher).
package com.yy.framework.core;

import android.os.Message;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Routes a message id to the handlers registered for it, on the calling thread: each gets a
 * Message with what = id and obj = the payload.
 */
public class MsgDispatcher {
    private static final MsgDispatcher INSTANCE = new MsgDispatcher();

    private final SparseArray<List<IMsgHandler>> handlers = new SparseArray<>();

    public static MsgDispatcher getInstance() {
        return INSTANCE;
    }

    public void registerMessage(int id, IMsgHandler handler) {
        if (handler == null) {
            return;
        }
        synchronized (handlers) {
            List<IMsgHandler> list = handlers.get(id);
            if (list == null) {
                list = new ArrayList<>();
                handlers.put(id, list);
            }
            if (!list.contains(handler)) {
                list.add(handler);
            }
        }
    }

    public void sendMessage(int id) {
        sendMessage(id, null);
    }

    public void sendMessage(int id, Object obj) {
        List<IMsgHandler> snapshot;
        synchronized (handlers) {
            List<IMsgHandler> list = handlers.get(id);
            if (list == null || list.isEmpty()) {
                return;
            }
            snapshot = new ArrayList<>(list);
        }
        for (IMsgHandler handler : snapshot) {
            Message msg = Message.obtain();
            msg.what = id;
            msg.obj = obj;
            handler.handleMessage(msg);
        }
    }
}
