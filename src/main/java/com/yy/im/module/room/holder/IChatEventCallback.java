package com.yy.im.module.room.holder;

import android.app.Activity;
import android.view.View;

import androidx.core.util.Pair;

import com.yy.im.model.ChatMessageData;
import com.yy.im.module.room.callback.IResultCallback;
import com.yy.im.module.room.data.OfficialGamePushInfo;

/**
 * The events the message rows send. The holders get it from the IMvpContext they are built with;
 * the room controller implements it.
 */
public interface IChatEventCallback {
    /** Event codes of the rows. */
    int CODE_APPEAL = 3;
    int CODE_GAME = 7;
    int CODE_PROFILE = 8;

    /**
     * An event about a user, e.g. code 8: the avatar of uid was tapped.
     */
    void onEvent(long uid, int code);

    /**
     * An event that needs the activity, e.g. code 3: appeal the report with this serial.
     */
    void onEvent(Activity activity, int code, String serial);

    /**
     * A channel invite was tapped: join its room (the rows pass flag false).
     */
    void onJoinRoom(String roomId, String pwdToken, boolean flag, String reserve2, long uid, int roomSource);

    /**
     * An event about a game, e.g. code 7: open the game.
     */
    void onGameEvent(String gameId, int code);

    /**
     * Long press on a channel invite.
     */
    void onChannelInviteLongClick(View view, ChatMessageData item);

    /**
     * Long press on a message.
     */
    void onMessageLongClick(ChatMessageData item, View view);

    /**
     * The help-centre entry or the game card was tapped (item is null before the first bind).
     */
    void onCardClick(View view, ChatMessageData item);

    /**
     * Open the notification settings.
     */
    void openNotificationSettings();

    void onGamePushClick(ChatMessageData item, int position, OfficialGamePushInfo info);

    /**
     * Switch the game push of gid: isMute true asks to mute it. The result answers with the gid and
     * whether its push is now on.
     */
    void onToggleGamePush(String gid, boolean isMute, IResultCallback<Pair<String, Boolean>> result);

    void onBlockClick();

    void onReportClick(ChatMessageData item, int position);

    void onNoMoreNoticeClick();
}
