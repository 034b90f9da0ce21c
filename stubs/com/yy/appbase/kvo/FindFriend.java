// Stand-in for the app's find-friend entry (a user the find-friend server suggests).
package com.yy.appbase.kvo;

public class FindFriend {
    public long uid;
    public String nick;
    public String avatar;
    public int sex;
}
