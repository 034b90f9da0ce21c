// Stand-in for the app's framework (notification center).
package com.yy.framework.core;

/** A notification: its id and an optional payload. */
public class Notification {
    public int id;
    public Object extObj;

    public Notification(int id) {
        this(id, null);
    }

    public Notification(int id, Object extObj) {
        this.id = id;
        this.extObj = extObj;
    }

    public static Notification obtain(int id) {
        return new Notification(id, null);
    }

    public static Notification obtain(int id, Object extObj) {
        return new Notification(id, extObj);
    }

    @Override
    public String toString() {
        return "Notification{id=" + id + ", extObj=" + extObj + "}";
    }
}
