// Stand-in for the game module's game info (as the game server describes a game).
package com.yy.hiyo.game.base.bean;

public class GameInfo {
    public String gid;
    public String gname;
    public String iconUrl;
    /** The icon used in IM rows. */
    public String imIconUrl;
}
