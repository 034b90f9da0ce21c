// Stand-in for the Facebook friends service (sign-in side): answers from the friends held for the Facebook account.
package com.yy.hiyo.im.base;

import com.yy.appbase.data.UserInfoBean;
import com.yy.base.taskexecutor.YYTaskExecutor;

import java.util.ArrayList;
import java.util.List;

public class FBServiceStandIn implements IFBService {
    /** The error code of an expired Facebook access token. */
    public static final int ERROR_TOKEN_EXPIRED = 101;

    private final List<UserInfoBean> friends = new ArrayList<>();
    private int errorCode;
    private String errorMsg;

    /** Holds a Facebook friend of the signed-in account. */
    public void addFriend(UserInfoBean friend) {
        synchronized (friends) {
            friends.add(friend);
        }
    }

    /**
     * From now on requests fail with this error (e.g. ERROR_TOKEN_EXPIRED); code 0 answers with
     * the friends again.
     */
    public void setError(int code, String msg) {
        synchronized (friends) {
            errorCode = code;
            errorMsg = msg;
        }
    }

    /**
     * Answers on a background thread: the friends' uids, then the friends with their uids.
     */
    @Override
    public void getFBFriendListWithoutContacts(final OnGetFbFriendWithoutContactCallback callback) {
        if (callback == null) {
            return;
        }
        final List<UserInfoBean> list = new ArrayList<>();
        final List<Long> uids = new ArrayList<>();
        final int code;
        final String msg;
        synchronized (friends) {
            code = errorCode;
            msg = errorMsg;
            for (UserInfoBean friend : friends) {
                list.add(friend == null ? null : friend.copy());
                if (friend != null) {
                    uids.add(friend.getUid());
                }
            }
        }
        YYTaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (code != 0) {
                    callback.onError(code, msg);
                    return;
                }
                callback.onGetFriendListUids(uids);
                callback.onGetFbFriendSuccess(list, uids);
            }
        });
    }
}
