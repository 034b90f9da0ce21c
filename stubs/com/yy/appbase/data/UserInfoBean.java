// Stand-in for the app's user profile bean (as the user info server returns it).
package com.yy.appbase.data;

public class UserInfoBean {
    private long uid;
    private long vid;
    private String nick;
    private String avatar;
    private int sex;
    private String lastLoginLocation;
    private long shadowUid;

    public UserInfoBean() {
    }

    public UserInfoBean(long uid, String nick, String avatar, int sex) {
        this.uid = uid;
        this.nick = nick;
        this.avatar = avatar;
        this.sex = sex;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getVid() {
        return vid;
    }

    public void setVid(long vid) {
        this.vid = vid;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getSex() {
        return sex;
    }

    public String getLastLoginLocation() {
        return lastLoginLocation;
    }

    public void setLastLoginLocation(String lastLoginLocation) {
        this.lastLoginLocation = lastLoginLocation;
    }

    /**
     * For an AI account, the uid of the user it stands for; 0 otherwise.
     */
    public long getShadowUid() {
        return shadowUid;
    }

    public void setShadowUid(long shadowUid) {
        this.shadowUid = shadowUid;
    }

    /**
     * A copy, so that callers changing what they got (e.g. setUid) leave the held profile alone.
     */
    public UserInfoBean copy() {
        UserInfoBean c = new UserInfoBean(uid, nick, avatar, sex);
        c.vid = vid;
        c.lastLoginLocation = lastLoginLocation;
        c.shadowUid = shadowUid;
        return c;
    }
}
