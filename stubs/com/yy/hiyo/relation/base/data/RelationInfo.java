// Stand-in for the relation module's observable relation to one user.
package com.yy.hiyo.relation.base.data;

import com.yy.base.event.kvo.KvoSource;

public class RelationInfo extends KvoSource {
    private final long uid;
    /** Observed under "relation". */
    private Relation relation = Relation.NONE;

    public RelationInfo(long uid) {
        this.uid = uid;
    }

    public long getUid() {
        return uid;
    }

    public Relation getRelation() {
        return relation;
    }

    /** Sets the relation and tells the bindings on "relation" when it changed. */
    public void setRelation(Relation relation) {
        setValue("relation", relation == null ? Relation.NONE : relation);
    }

    /** Whether I follow them (FOLLOW or FRIEND). */
    public boolean isFollow() {
        return relation == Relation.FOLLOW || relation == Relation.FRIEND;
    }

    public boolean isFriend() {
        return relation == Relation.FRIEND;
    }
}
