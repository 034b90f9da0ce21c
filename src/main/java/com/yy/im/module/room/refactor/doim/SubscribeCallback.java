package com.yy.im.module.room.refactor.doim;

import com.yy.hiyo.relation.base.data.RelationInfo;

/**
 * SubscribeView's callback.
 */
public interface SubscribeCallback {
    /**
     * The subscribe icon was tapped.
     */
    void onSubscribeClick();

    /**
     * The follow status changed.
     */
    void onFollowStatusChanged(RelationInfo newStatus);

    /**
     * The follow button was pressed; tells whether the tip shows R.string.dv.
     */
    void onFollowClick(boolean tipIsDv);
}
