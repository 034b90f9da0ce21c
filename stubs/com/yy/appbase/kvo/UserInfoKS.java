// Stand-in for the app's observable user profile (user info module's data).
package com.yy.appbase.kvo;

import com.yy.base.event.kvo.KvoSource;

public class UserInfoKS extends KvoSource {
    /** Observed under "nick". */
    public String nick;
    /** The user's public id; observed under "vid". */
    public long vid;
    public String avatar;
    public int sex;
}
