// Stand-in for the relation module's follow-button click interceptor.
package com.yy.hiyo.relation.base.follow.view;

import com.yy.hiyo.relation.base.data.RelationInfo;

public interface IFollowClickInterceptor {
    /** True stops the follow the click would make. */
    boolean interceptor(RelationInfo followInfo);
}
