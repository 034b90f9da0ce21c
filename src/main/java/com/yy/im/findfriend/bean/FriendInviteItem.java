/*
 * Marks a row of type FRIEND_INVITE, declared against the raw interface and carrying no data.
 */
package com.yy.im.findfriend.bean;

public class FriendInviteItem implements FindFriendItem {

    @Override
    public int getViewType() {
        return FindFriendItem.Type.FRIEND_INVITE;
    }
}
