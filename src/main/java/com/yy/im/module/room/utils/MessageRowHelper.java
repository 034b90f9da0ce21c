package com.yy.im.module.room.utils;

import androidx.annotation.NonNull;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.im.chatim.OfficialContext;
import com.yy.im.model.ChatMessageData;
import com.yy.im.module.room.holder.ChatAvatarHolder;
import com.yy.im.module.room.holder.ChatBlankHolder;
import com.yy.im.module.room.holder.ChatChannelInviteReceiveHolder;
import com.yy.im.module.room.holder.ChatChannelInviteSendHolder;
import com.yy.im.module.room.holder.ChatFavorMessageHolder;
import com.yy.im.module.room.holder.ChatFriendGuideHolder;
import com.yy.im.module.room.holder.ChatGameInviteHolder;
import com.yy.im.module.room.holder.ChatGoSettingHolder;
import com.yy.im.module.room.holder.ChatHelpCenterHolder;
import com.yy.im.module.room.holder.ChatLocalSystemMessageHolder;
import com.yy.im.module.room.holder.ChatMatchTimeMessageHolder;
import com.yy.im.module.room.holder.ChatOfficialGamePushHolder;
import com.yy.im.module.room.holder.ChatOutOfLineHolder;
import com.yy.im.module.room.holder.ChatReportMessageHolder;
import com.yy.im.module.room.holder.ChatRevokedRevHolder;
import com.yy.im.module.room.holder.ChatRovokedSentHolder;
import com.yy.im.module.room.holder.ChatGameCardHolder;
import com.yy.im.module.room.holder.ChatGameHolder;
import com.yy.im.module.room.holder.ChatTextHolder;
import com.yy.im.module.room.holder.ChatTextSentHolder;

import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Registers the message rows for ChatMessageData. One linker picks the row of a message from its
 * message type, its content type (for chat messages) and whether this user sent it; a message that
 * no line of the table matches gets the blank row.
 */
public class MessageRowHelper {

    // Message types (ImMessageDBBean.getMsgType()).
    /** A chat message; its content type tells what it carries. */
    public static final int MSG_CHAT = 0;
    /** A system notice made on this device (content type 13 has its own look). */
    public static final int MSG_LOCAL_SYSTEM = 1;
    /** The match time; the text is the message's ext object (a String). */
    public static final int MSG_MATCH_TIME = 2;
    public static final int MSG_HELP_CENTER = 3;
    /** The friend guide; the text is the message's spannable string. */
    public static final int MSG_FRIEND_GUIDE = 4;
    /** The two favor notices, each with its own text and icon. */
    public static final int MSG_FAVOR_5 = 5;
    public static final int MSG_FAVOR_13 = 13;
    /** The link to the notification settings. */
    public static final int MSG_GO_SETTING = 6;
    /** An official game push; the message's ext object is an OfficialGamePushInfo. */
    public static final int MSG_GAME_PUSH = 7;
    /** The three report notices: feedback on a report (8), a punishment (10), a ban (28). */
    public static final int MSG_REPORT_FEEDBACK = 8;
    public static final int MSG_REPORT_PUNISH = 10;
    public static final int MSG_REPORT_BAN = 28;
    /** The out-of-line notice with block and report. */
    public static final int MSG_OUT_OF_LINE = 9;
    /** The sender's avatar alone. */
    public static final int MSG_AVATAR = 11;

    // Content types of a chat message (ImMessageDBBean.getContentType()).
    public static final int CONTENT_TEXT = 1;
    public static final int CONTENT_CHANNEL_INVITE = 3;
    public static final int CONTENT_REVOKED = 4;
    /** A game invite; the game is "gameId" in reserve3. */
    public static final int CONTENT_GAME_INVITE = 5;
    /** A game; the game is the message's gameId. */
    public static final int CONTENT_GAME = 6;
    /** A game card; the card is the message's extra (JSON). */
    public static final int CONTENT_GAME_CARD = 7;

    private static final int ANY = -1;
    /** Sides: a message is sent when its uid is this user's. */
    private static final int SENT = 1;
    private static final int RECEIVED = 2;

    // Rows, in the order the binders are registered in register.
    private static final int ROW_BLANK = 0;
    private static final int ROW_AVATAR = 1;
    private static final int ROW_TEXT_RECEIVED = 2;
    private static final int ROW_TEXT_SENT = 3;
    private static final int ROW_CHANNEL_INVITE_RECEIVED = 4;
    private static final int ROW_CHANNEL_INVITE_SENT = 5;
    private static final int ROW_REVOKED_RECEIVED = 6;
    private static final int ROW_REVOKED_SENT = 7;
    private static final int ROW_GAME_INVITE = 8;
    private static final int ROW_GAME = 9;
    private static final int ROW_GAME_CARD = 10;
    private static final int ROW_LOCAL_SYSTEM = 11;
    private static final int ROW_MATCH_TIME = 12;
    private static final int ROW_HELP_CENTER = 13;
    private static final int ROW_FRIEND_GUIDE = 14;
    private static final int ROW_FAVOR = 15;
    private static final int ROW_GO_SETTING = 16;
    private static final int ROW_GAME_PUSH = 17;
    private static final int ROW_REPORT = 18;
    private static final int ROW_OUT_OF_LINE = 19;

    /** The first line that matches a message gives its row. */
    private static final int[][] TABLE = {
            // message type      content type             side      row
            {MSG_CHAT,           CONTENT_TEXT,            RECEIVED, ROW_TEXT_RECEIVED},
            {MSG_CHAT,           CONTENT_TEXT,            SENT,     ROW_TEXT_SENT},
            {MSG_CHAT,           CONTENT_CHANNEL_INVITE,  RECEIVED, ROW_CHANNEL_INVITE_RECEIVED},
            {MSG_CHAT,           CONTENT_CHANNEL_INVITE,  SENT,     ROW_CHANNEL_INVITE_SENT},
            {MSG_CHAT,           CONTENT_REVOKED,         RECEIVED, ROW_REVOKED_RECEIVED},
            {MSG_CHAT,           CONTENT_REVOKED,         SENT,     ROW_REVOKED_SENT},
            {MSG_CHAT,           CONTENT_GAME_INVITE,     ANY,      ROW_GAME_INVITE},
            {MSG_CHAT,           CONTENT_GAME,            ANY,      ROW_GAME},
            {MSG_CHAT,           CONTENT_GAME_CARD,       ANY,      ROW_GAME_CARD},
            {MSG_LOCAL_SYSTEM,   ANY,                     ANY,      ROW_LOCAL_SYSTEM},
            {MSG_MATCH_TIME,     ANY,                     ANY,      ROW_MATCH_TIME},
            {MSG_HELP_CENTER,    ANY,                     ANY,      ROW_HELP_CENTER},
            {MSG_FRIEND_GUIDE,   ANY,                     ANY,      ROW_FRIEND_GUIDE},
            {MSG_FAVOR_5,        ANY,                     ANY,      ROW_FAVOR},
            {MSG_FAVOR_13,       ANY,                     ANY,      ROW_FAVOR},
            {MSG_GO_SETTING,     ANY,                     ANY,      ROW_GO_SETTING},
            {MSG_GAME_PUSH,      ANY,                     ANY,      ROW_GAME_PUSH},
            {MSG_REPORT_FEEDBACK, ANY,                    ANY,      ROW_REPORT},
            {MSG_REPORT_PUNISH,  ANY,                     ANY,      ROW_REPORT},
            {MSG_REPORT_BAN,     ANY,                     ANY,      ROW_REPORT},
            {MSG_OUT_OF_LINE,    ANY,                     ANY,      ROW_OUT_OF_LINE},
            {MSG_AVATAR,         ANY,                     ANY,      ROW_AVATAR},
    };

    public MessageRowHelper() {
    }

    public void register(MultiTypeAdapter adapter, OfficialContext context) {
        adapter.register(ChatMessageData.class).to(
                ChatBlankHolder.Companion.binder(context),
                ChatAvatarHolder.Companion.binder(context),
                ChatTextHolder.Companion.createBinder(context),
                ChatTextSentHolder.Companion.createBinder(context),
                ChatChannelInviteReceiveHolder.getBinder(context),
                ChatChannelInviteSendHolder.getBinder(context),
                ChatRevokedRevHolder.getBinder(context),
                ChatRovokedSentHolder.getBinder(context),
                ChatGameInviteHolder.Companion.binder(context),
                ChatGameHolder.Companion.createBinder(context),
                ChatGameCardHolder.Companion.createBinder(context),
                ChatLocalSystemMessageHolder.getBinder(context),
                ChatMatchTimeMessageHolder.getBinder(context),
                ChatHelpCenterHolder.getBinder(context),
                ChatFriendGuideHolder.getBinder(context),
                ChatFavorMessageHolder.getBinder(context),
                ChatGoSettingHolder.getBinder(context),
                ChatOfficialGamePushHolder.getBinder(context),
                ChatReportMessageHolder.getBinder(context),
                ChatOutOfLineHolder.getBinder(context)
        ).withLinker(new Linker<ChatMessageData>() {
            @Override
            public int index(int position, @NonNull ChatMessageData data) {
                return rowOf(data.message);
            }
        });
    }

    static int rowOf(ImMessageDBBean message) {
        if (message == null) {
            return ROW_BLANK;
        }
        int side = message.getUid() == AccountUtil.getUid() ? SENT : RECEIVED;
        for (int[] line : TABLE) {
            if (line[0] == message.getMsgType()
                    && (line[1] == ANY || line[1] == message.getContentType())
                    && (line[2] == ANY || line[2] == side)) {
                return line[3];
            }
        }
        return ROW_BLANK;
    }
}
