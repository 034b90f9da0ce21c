package com.yy.im.module.room.data;

/**
 * A game push of an official account (a message's ext object): the game, its title, text and
 * image.
 */
public class OfficialGamePushInfo {
    public String gid;
    public String title;
    public String content;
    public String contentImageUrl;
}
