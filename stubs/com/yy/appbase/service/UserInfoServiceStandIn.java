// Stand-in for the app's user info service and its server: profiles held by uid, filled by putUser.
package com.yy.appbase.service;

import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.service.callback.OnProfileListCallback;
import com.yy.base.taskexecutor.YYTaskExecutor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class UserInfoServiceStandIn implements IUserInfoService {
    static final String URL = "user/getUserInfo";

    private final LinkedHashMap<Long, UserInfoBean> users = new LinkedHashMap<>();
    private int failuresLeft;
    private boolean failAsNetworkError;

    /** Holds (or replaces) the profile of user.getUid(). */
    public void putUser(UserInfoBean user) {
        synchronized (users) {
            users.put(user.getUid(), user.copy());
        }
    }

    /** Copies of the held profiles, in the order they were first put. */
    public List<UserInfoBean> getUsers() {
        List<UserInfoBean> list = new ArrayList<>();
        synchronized (users) {
            for (UserInfoBean user : users.values()) {
                list.add(user.copy());
            }
        }
        return list;
    }

    /**
     * The next {@code count} requests fail: as a network error (onError) or as a server error
     * (onResponseError 500).
     */
    public void failNextRequests(int count, boolean asNetworkError) {
        synchronized (users) {
            failuresLeft = count;
            failAsNetworkError = asNetworkError;
        }
    }

    /**
     * Answers on the main thread: the profiles of the uids it holds, in the order asked (unknown
     * uids are left out); a request none of whose uids is known gets onResponseError(404).
     */
    @Override
    public void getUserInfo(final List<Long> uids, final OnProfileListCallback callback) {
        final List<UserInfoBean> found = new ArrayList<>();
        final boolean fail;
        final boolean networkError;
        synchronized (users) {
            fail = failuresLeft > 0;
            networkError = failAsNetworkError;
            if (fail) {
                failuresLeft--;
            }
            if (uids != null) {
                for (Long uid : uids) {
                    UserInfoBean user = uid == null ? null : users.get(uid);
                    if (user != null) {
                        found.add(user.copy());
                    }
                }
            }
        }
        if (callback == null) {
            return;
        }
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (fail && networkError) {
                    callback.onError(null, new IOException("network unreachable"), 0);
                } else if (fail) {
                    callback.onResponseError(500, "server error", URL);
                } else if (found.isEmpty()) {
                    callback.onResponseError(404, "user not found", URL);
                } else {
                    callback.onUISuccess(found);
                }
            }
        });
    }
}
