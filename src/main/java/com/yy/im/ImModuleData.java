package com.yy.im;

import com.yy.base.event.kvo.KvoSource;

/**
 * The IM module's data (KvoModuleManager.getModuleData(ImModule.class)).
 */
public class ImModuleData extends KvoSource {
    /** The unread count of the chats list's shown sessions, kept by the IM module. */
    public final UnreadCount mNormalSessionUnread = new UnreadCount();

    public static class UnreadCount extends KvoSource {
        public static final String kvo_count = "count";

        public int count;

        public int getCount() {
            return count;
        }

        /** Sets the count and tells the bindings on "count". */
        public void setCount(int count) {
            setValue(kvo_count, count);
        }
    }
}
