package com.yy.im.module.room.refactor.doim;

import com.yy.hiyo.relation.base.data.RelationInfo;

/**
 * SubscribeView's callback.
 */
public interface intim {
    /**
     * The subscribe icon was tapped.
     */
    void e_();

    /**
     * The follow status changed.
     */
    void doim(RelationInfo newStatus);

    /**
     * The follow button was pressed; tells whether the tip shows R.string.dv.
     */
    void doim(boolean tipIsDv);
}
