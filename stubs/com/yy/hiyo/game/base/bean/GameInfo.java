// Stand-in for the game module's game info (as the game server describes a game).
package com.yy.hiyo.game.base.bean;

public class GameInfo {
    public String gid;
    public String gname;
    public String iconUrl;
    /** The icon used in IM rows. */
    public String imIconUrl;

    public GameInfo() {
    }

    public GameInfo(String gid, String gname, String iconUrl, String imIconUrl) {
        this.gid = gid;
        this.gname = gname;
        this.iconUrl = iconUrl;
        this.imIconUrl = imIconUrl;
    }

    public String getGid() {
        return gid;
    }

    @Override
    public String toString() {
        return "GameInfo{" + gid + ", " + gname + "}";
    }
}
