package com.yy.im.model;

import com.yy.appbase.data.ChatSessionDBBean;

/**
 * The games' public session: a public session whose window, when it closes, clears the game
 * auto-download.
 */
public class GamePublicSession extends PublicSession {
    public static final int TYPE_GAME_PUBLIC = 102;

    public GamePublicSession(ChatSessionDBBean bean) {
        super(bean);
    }
}
