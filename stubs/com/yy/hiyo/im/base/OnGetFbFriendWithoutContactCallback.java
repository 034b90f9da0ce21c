// Stand-in for the IM base module's Facebook friends callback.
package com.yy.hiyo.im.base;

import com.yy.appbase.data.UserInfoBean;

import java.util.List;

public interface OnGetFbFriendWithoutContactCallback {
    void onGetFriendListUids(List<Long> uids);

    void onGetFbFriendSuccess(List<UserInfoBean> friends, List<Long> uids);

    void onError(int errCode, String msg);
}
