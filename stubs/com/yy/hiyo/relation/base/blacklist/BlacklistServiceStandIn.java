// Stand-in for the relation module's blacklist and its server: the blacklisted users, filled by addBlacklist.
package com.yy.hiyo.relation.base.blacklist;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BlacklistServiceStandIn implements IBlacklistService {
    private final Map<Long, BlacklistInfo> infos = new LinkedHashMap<>();
    private final List<Long> blacklist = new ArrayList<>();

    @Override
    public BlacklistInfo isInBlacklist(long uid) {
        synchronized (infos) {
            BlacklistInfo info = infos.get(uid);
            if (info == null) {
                info = new BlacklistInfo();
                infos.put(uid, info);
            }
            return info;
        }
    }

    @Override
    public void addBlacklist(long uid) {
        if (uid == 0) {
            return;
        }
        synchronized (infos) {
            if (!blacklist.contains(uid)) {
                blacklist.add(uid);
            }
        }
        isInBlacklist(uid).setInBlacklist(true);
    }

    @Override
    public List<Long> getBlacklist() {
        synchronized (infos) {
            return new ArrayList<>(blacklist);
        }
    }
}
