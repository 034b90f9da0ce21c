// Stand-in for the game module's game info service interface.
package com.yy.hiyo.game.service;

import com.yy.hiyo.game.base.bean.GameInfo;

public interface IGameInfoService {
    /** The game of that id, or null when unknown. */
    GameInfo getGameInfoByGid(String gid);
}
