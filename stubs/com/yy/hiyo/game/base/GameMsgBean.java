// Stand-in for the game module's game message payload (JSON in a message's reserve3).
package com.yy.hiyo.game.base;

public class GameMsgBean {
    public String gameId;
}
