// Stand-in for the app's user-info module: observable profiles, filled by putUserInfo.
package com.yy.appbase.kvomodule.module;

import com.yy.appbase.kvo.UserInfoKS;
import com.yy.appbase.service.callback.OnProfileCallback;
import com.yy.base.taskexecutor.YYTaskExecutor;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class UserInfoModuleStandIn implements UserInfoModule {
    /** One observable per uid, handed out to every caller so that bindings see later changes. */
    private final Map<Long, UserInfoKS> profiles = new HashMap<>();
    private final Set<Long> known = new HashSet<>();

    /**
     * Holds (or updates) the profile of a user; bindings on the handed-out UserInfoKS hear each
     * changed field (nick, vid, avatar, sex).
     */
    public void putUserInfo(long uid, String nick, long vid, String avatar, int sex) {
        UserInfoKS ks;
        synchronized (profiles) {
            ks = observableOf(uid);
            known.add(uid);
        }
        ks.setValue("nick", nick);
        ks.setValue("vid", vid);
        ks.setValue("avatar", avatar);
        ks.setValue("sex", sex);
    }

    @Override
    public UserInfoKS getUserInfo(final long uid, final OnProfileCallback callback) {
        final UserInfoKS ks;
        final boolean isKnown;
        synchronized (profiles) {
            ks = observableOf(uid);
            isKnown = known.contains(uid);
        }
        if (callback != null) {
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (isKnown) {
                        callback.onSuccess(callback.id(), Collections.singletonList(ks));
                    } else {
                        callback.onFail(callback.id(), "user not found", "no profile for uid " + uid);
                    }
                }
            });
        }
        return ks;
    }

    private UserInfoKS observableOf(long uid) {
        UserInfoKS ks = profiles.get(uid);
        if (ks == null) {
            ks = new UserInfoKS();
            profiles.put(uid, ks);
        }
        return ks;
    }
}
