// Stand-in for the game module's game info service: games by gid, filled by putGameInfo.
package com.yy.hiyo.game.service;

import com.yy.hiyo.game.base.bean.GameInfo;

import java.util.HashMap;
import java.util.Map;

public class GameInfoServiceStandIn implements IGameInfoService {
    private final Map<String, GameInfo> games = new HashMap<>();

    public void putGameInfo(GameInfo info) {
        synchronized (games) {
            games.put(info.gid, info);
        }
    }

    @Override
    public GameInfo getGameInfoByGid(String gid) {
        if (gid == null) {
            return null;
        }
        synchronized (games) {
            return games.get(gid);
        }
    }
}
