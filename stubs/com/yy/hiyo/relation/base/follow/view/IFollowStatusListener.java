// Stand-in for the relation module's follow-button status listener.
package com.yy.hiyo.relation.base.follow.view;

import com.yy.hiyo.relation.base.data.Relation;
import com.yy.hiyo.relation.base.data.RelationInfo;

public interface IFollowStatusListener {
    /** The relation shown changed; oldRelation is null on the first report. */
    void updateFollowStatus(RelationInfo newStatus, Relation oldRelation);
}
