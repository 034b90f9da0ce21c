// Stand-in for the relation module's service interface (follows and friends from the relation server).
package com.yy.hiyo.relation.base;

import com.yy.hiyo.relation.base.data.RelationInfo;

import java.util.List;

public interface IRelationService {
    /** The cached relation to the user: the same observable on every call (NONE when unknown). */
    RelationInfo getRelationLocal(long uid);

    /** Follows the user of the info; path tells where the follow came from (EPath value). */
    void requestFollow(RelationInfo info, int path);

    /** The uids of the signed-in user's friends (mutual follows). */
    List<Long> getFriendUids();
}
