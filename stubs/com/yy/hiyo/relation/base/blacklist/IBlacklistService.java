// Stand-in for the relation module's blacklist service interface.
package com.yy.hiyo.relation.base.blacklist;

import java.util.List;

public interface IBlacklistService {
    /** The user's blacklist state: the same observable on every call. */
    BlacklistInfo isInBlacklist(long uid);

    void addBlacklist(long uid);

    /** The blacklisted uids, in the order added. */
    List<Long> getBlacklist();
}
