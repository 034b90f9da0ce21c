// Stand-in for the relation module's observable blacklist state of one user.
package com.yy.hiyo.relation.base.blacklist;

import com.yy.base.event.kvo.KvoSource;

public class BlacklistInfo extends KvoSource {
    /** Observed under "inBlacklist". */
    private boolean inBlacklist;

    public boolean getInBlacklist() {
        return inBlacklist;
    }

    public void setInBlacklist(boolean in) {
        setValue("inBlacklist", in);
    }
}
