/*
 * Marks a row of type FRIEND_ITEM that wraps a found friend with its relation data.
 */
package com.yy.im.findfriend.bean;

import com.yy.appbase.kvo.FindFriend;
import com.yy.hiyo.relation.base.data.RelationInfo;

public class FriendItem implements FindFriendItem<FriendItemInfo> {

    private final FriendItemInfo item;



    /**
     * Bundles both arguments into a new FriendItemInfo that starts unselected.
     */
    public FriendItem(FindFriend friend, RelationInfo info) {
        this.item = new FriendItemInfo(friend, info);
    }

    @Override
    public int getViewType() {
        return FindFriendItem.Type.FRIEND_ITEM;
    }

    public FriendItemInfo getItem() {
        return item;
    }

}
