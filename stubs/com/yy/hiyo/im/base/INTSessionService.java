// Stand-in for the IM base module's session service interface (implemented by the module's NTSessionService).
package com.yy.hiyo.im.base;

import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;

import java.util.List;

public interface INTSessionService {
    void getSessionsWithNTFacade(NTSessionCallback callback);

    @MainThread
    LiveData<List<IChatSession>> getSessionsWithGroupType(NTSessionGroupType groupType);

    void deleteSessionWithId(int sessionType, String sessionId);

    void registerSessionUpdateListener(NTSessionListener listener, NTSessionCallback callback);

    void unregisterSessionUpdateListener(NTSessionListener listener);
}
