// Stand-in for the app's framework (message ids).
package com.yy.framework.core;

/** Ids of framework messages (MsgDispatcher). */
public final class BaseMsgDef {
    /** Forget the game id kept for automatic download. */
    public static final int MSG_CLEAR_AUTO_DOWNLOAD_GAMEID = 200001;
    /** Opens a user's profile page; obj is the uid (Long). */
    public static final int MSG_OPEN_PROFILE = 200002;
    /** Joins a room from an invite; obj is a Bundle (roomId, pwdToken, reserve2, inviterUid, roomSource). */
    public static final int MSG_JOIN_ROOM = 200003;
    /** Opens a game; obj is the game id (String). */
    public static final int MSG_OPEN_GAME = 200004;
    /** Opens the appeal of a punishment; obj is the report's serial (String). */
    public static final int MSG_OPEN_APPEAL = 200005;
    /** Opens the report page of a user; obj is the uid (Long). */
    public static final int MSG_OPEN_REPORT = 200006;
}
