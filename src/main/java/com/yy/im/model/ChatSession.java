package com.yy.im.model;

import androidx.annotation.Nullable;

import com.yy.appbase.data.ChatSessionDBBean;
import com.yy.hiyo.im.base.IChatSession;

import java.util.Collections;
import java.util.List;

/**
 * One chat session as the lists show it. Types: 0 single, 4 stranger, 6/13/15 official, 9 channel,
 * -125 the official aggregate; the kinds below have their own types.
 */
public class ChatSession<T> implements IChatSession {
    private final int sessionType;
    private final T data;

    private String sessionId;
    private String title;
    private CharSequence subTitle;
    private String timeStr;
    private int unReadCounts;
    private long uid;
    private int defaultAvatar;
    private List<String> avatarUrls;
    private int taskPriority;
    private boolean hidden;
    private boolean filled;

    public ChatSession(int sessionType, @Nullable T data) {
        this.sessionType = sessionType;
        this.data = data;
    }

    /**
     * Builds the session of the row's type: a channel session carries its channel
     * (ChannelSessionData), the public and pinned kinds are their own classes, any other type carries
     * the row.
     */
    public static ChatSession<?> fromDbBean(ChatSessionDBBean bean) {
        ChatSession<?> session;
        int type = bean.getSessionType();
        if (type == 9) {
            session = new ChatSession<>(type, new ChannelSessionData(bean.getChannelId()));
        } else if (type == GamePublicSession.TYPE_GAME_PUBLIC) {
            session = new GamePublicSession(bean);
        } else if (type == PublicSession.TYPE_PUBLIC) {
            session = new PublicSession(bean);
        } else if (type == PinnedSession.TYPE_PINNED) {
            session = new PinnedSession(bean);
        } else {
            session = new ChatSession<>(type, bean);
        }
        session.setSessionId(bean.getSessionId());
        session.setTitle(bean.getTitle());
        session.setSubTitle(bean.getSubTitle());
        session.setTimeStr(bean.getTimeStr());
        session.setUnReadCounts(bean.getUnreadCount());
        if (bean.getAvatarUrl() != null && !bean.getAvatarUrl().isEmpty()) {
            session.setAvatarUrls(Collections.singletonList(bean.getAvatarUrl()));
        }
        session.uid = bean.getUid();
        session.taskPriority = bean.getPriority();
        session.hidden = bean.isHidden();
        return session;
    }

    /**
     * Sessions whose display fields are derived (the aggregates) set them here; it runs once,
     * before the first field is read.
     */
    public void onFill() {
    }

    private void fill() {
        if (!filled) {
            filled = true;
            onFill();
        }
    }

    public String getSessionId() {
        fill();
        return sessionId;
    }

    @Override
    public int getSessionType() {
        return sessionType;
    }

    @Nullable
    public String getTitle() {
        fill();
        return title;
    }

    @Nullable
    public CharSequence getSubTitle() {
        fill();
        return subTitle;
    }

    public String getTimeStr() {
        fill();
        return timeStr;
    }

    public int getUnReadCounts() {
        fill();
        return unReadCounts;
    }

    /**
     * The peer's uid (single and stranger sessions).
     */
    public long getUid() {
        return uid;
    }

    /**
     * Drawable shown when there is no avatar url; 0 for none.
     */
    public int getDefaultAvatar() {
        return defaultAvatar;
    }

    @Nullable
    public List<String> getAvatarUrls() {
        return avatarUrls;
    }

    /**
     * Sort key of the NT list, ascending.
     */
    public int getTaskPriority() {
        return taskPriority;
    }

    /**
     * The session's data: the stored row, or for a channel session its ChannelSessionData.
     */
    @Nullable
    public T getData() {
        return data;
    }

    /**
     * True when the session may show in the NT list: it is not hidden.
     */
    public boolean isShowable() {
        return !isHidden();
    }

    /**
     * True when the session is hidden, so the chats list leaves it out.
     */
    public boolean isHidden() {
        return hidden;
    }

    /** Sets the id. */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /** Sets the title. */
    public void setTitle(@Nullable String title) {
        this.title = title;
    }

    /** Sets the subtitle. */
    public void setSubTitle(@Nullable CharSequence subTitle) {
        this.subTitle = subTitle;
    }

    /** Sets the time text. */
    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    /** Sets the unread count. */
    public void setUnReadCounts(int unReadCounts) {
        this.unReadCounts = unReadCounts;
    }

    /** Sets the avatar urls. */
    public void setAvatarUrls(@Nullable List<String> avatarUrls) {
        this.avatarUrls = avatarUrls;
    }

    /** Sets the default avatar drawable. */
    public void setDefaultAvatar(int defaultAvatar) {
        this.defaultAvatar = defaultAvatar;
    }
}
