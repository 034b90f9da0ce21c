// Stand-in for the IM base module's session list callback.
package com.yy.hiyo.im.base;

import java.util.List;

public interface NTSessionCallback {
    void onSuccess(List<? extends IChatSession> sessions);
}
