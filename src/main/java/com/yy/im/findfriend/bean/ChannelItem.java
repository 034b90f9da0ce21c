/*
 * Describes one channel entry: the type passed to the constructor selects its title string and
 * icon drawable. Type codes come from the nested Type constants, and both resources are resolved
 * once at construction.
 */
package com.yy.im.findfriend.bean;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;

import com.yy.base.utils.ResourceUtils;
import com.yy.im.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ChannelItem {
    private int type;
    private String title;
    @DrawableRes
    private int iconRes;

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }

    /**
     * Types outside the switch, such as 5, leave title null and iconRes 0; GROUP_ROOM and
     * LIVE_ROOM both use the tryim drawable.
     */
    public ChannelItem(int type) {
        this.type = type;
        switch (type) {
            default:
                break;
            case Type.GROUP_ROOM:
                title = ResourceUtils.getString(R.string.gotoim);
                iconRes = R.drawable.tryim;
                break;
            case Type.GAME_PK_ROOM:
                title = ResourceUtils.getString(R.string.longim);
                iconRes = R.drawable.catchim;
                break;
            case Type.MULTI_VIDEO:
                title = ResourceUtils.getString(R.string.elseim);
                iconRes = R.drawable.newim;
                break;
            case Type.LIVE_ROOM:
                title = ResourceUtils.getString(R.string.protectedim);
                iconRes = R.drawable.tryim;
                break;
            case Type.VIDEO_CHAT:
                title = ResourceUtils.getString(R.string.thisim);
                iconRes = R.drawable.shortim;
                break;
        }
    }

    /**
     * With SOURCE retention this IntDef only guides lint checks, so at runtime the constructor
     * accepts any int.
     */
    @IntDef({
            Type.GROUP_ROOM, Type.GAME_PK_ROOM, Type.MULTI_VIDEO, Type.LIVE_ROOM,
            Type.VIDEO_CHAT
    })
    @Retention(RetentionPolicy.SOURCE)
    @interface Type {
        int GROUP_ROOM = 1; //多人语音
        int GAME_PK_ROOM = 2; //游戏PK房
        int MULTI_VIDEO = 3; //多人视频
        int LIVE_ROOM = 4; //视频直播间
        int VIDEO_CHAT = 6; //视频陪聊
    }
}
