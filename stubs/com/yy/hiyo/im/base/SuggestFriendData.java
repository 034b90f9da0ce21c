// Stand-in for the IM base module's suggested-friend entry (a user the suggestion server proposes).
package com.yy.hiyo.im.base;

import com.yy.appbase.data.UserInfoBean;

public class SuggestFriendData {
    public UserInfoBean mFriend;
}
