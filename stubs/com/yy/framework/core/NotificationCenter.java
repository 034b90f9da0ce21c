// Stand-in for the app's framework (notification center).
package com.yy.framework.core;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Observers register per notification id; notify calls each observer of the notification's id, in
 * registration order, on the calling thread. An observer registered twice for one id is called
 * once.
 */
public class NotificationCenter {
    private static final NotificationCenter GLOBAL = new NotificationCenter();

    private final SparseArray<List<INotify>> observers = new SparseArray<>();

    public static NotificationCenter getGlobalInstance() {
        return GLOBAL;
    }

    public void register(int id, INotify observer) {
        if (observer == null) {
            return;
        }
        synchronized (observers) {
            List<INotify> list = observers.get(id);
            if (list == null) {
                list = new ArrayList<>();
                observers.put(id, list);
            }
            if (!list.contains(observer)) {
                list.add(observer);
            }
        }
    }

    public void notify(Notification notification) {
        if (notification == null) {
            return;
        }
        List<INotify> snapshot;
        synchronized (observers) {
            List<INotify> list = observers.get(notification.id);
            if (list == null || list.isEmpty()) {
                return;
            }
            snapshot = new ArrayList<>(list);
        }
        for (INotify observer : snapshot) {
            observer.notify(notification);
        }
    }
}
