// Stand-in for the IM base module's session change listener.
package com.yy.hiyo.im.base;

import java.util.List;

public interface NTSessionListener {
    void onSessionUpdated(List<? extends IChatSession> sessions);

    void onSessionDeleted(List<? extends IChatSession> sessions);
}
