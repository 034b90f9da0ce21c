// Stand-in for the relation module's relation of the signed-in user to another user.
package com.yy.hiyo.relation.base.data;

public enum Relation {
    /** No relation. */
    NONE,
    /** I follow them. */
    FOLLOW,
    /** They follow me. */
    FANS,
    /** We follow each other. */
    FRIEND
}
