/*
 * Pairs a found friend with its relation and a selection flag, all public and mutable.
 */
package com.yy.im.findfriend.bean;

import com.yy.appbase.kvo.FindFriend;
import com.yy.hiyo.relation.base.data.RelationInfo;

public class FriendItemInfo {

    public FindFriend friend;
    public RelationInfo relation;
    /**
     * Starts false; callers change it directly, since nothing here guards it.
     */
    public boolean selected = false;

    public FriendItemInfo(FindFriend friend, RelationInfo relation) {
        this.friend = friend;
        this.relation = relation;
    }

}
