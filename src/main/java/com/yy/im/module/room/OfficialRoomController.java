/*
 * Runs the official message page. openWindow pushes one OfficialMessageWindow for a peer.
 * bindSession records the session id and receiver the page shows and loads that session's stored
 * rows from the current user's message box. Sent and received messages reach the page only while
 * they match that binding. window, peerUid, sessionId and receiver are shared by the methods, and
 * onWindowDetach clears all of them except peerUid, so later callbacks drop their work. Row events
 * arrive through the IChatEventCallback methods and become dispatcher messages, a help-centre
 * page, a blacklist call or a deletion. Changes to the page go through runOnMain.
 */
package com.yy.im.module.room;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.core.util.Pair;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.core.DefaultController;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.MyBox;
import com.yy.appbase.envsetting.uriprovider.UriProvider;
import com.yy.appbase.service.IDBService;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.IWebService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.service.callback.OnProfileListCallback;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.NotificationsUtils;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.ui.DefaultWindow;
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager;
import com.yy.framework.core.ui.dialog.popmenu.ButtonItem;
import com.yy.hiyo.emotion.base.gif.bean.GifSet;
import com.yy.hiyo.im.ImNotificationBaseDef;
import com.yy.hiyo.im.Utils;
import com.yy.hiyo.relation.base.blacklist.IBlacklistService;
import com.yy.im.R;
import com.yy.im.chatim.OfficialContext;
import com.yy.im.model.ChatMessageData;
import com.yy.im.module.room.callback.IResultCallback;
import com.yy.im.module.room.data.OfficialGamePushInfo;
import com.yy.im.module.room.holder.IChatEventCallback;
import com.yy.im.module.room.ifim.OfficialMessageCallback;
import com.yy.im.module.room.utils.MessageRowHelper;
import com.yy.webservice.WebEnvSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Controller of the official message page: opens it for a peer, loads the profiles, keeps the
 * page bound to its session (the stored messages, the ones sent and the ones received), and takes
 * the rows' events to the part each names.
 */
public class OfficialRoomController extends DefaultController implements OfficialMessageCallback, IChatEventCallback {
    private static final String TAG = "OfficialRoomController";

    /** Content type of a gif (an image, matched by its tag). */
    private static final int CONTENT_GIF = 2;

    /**
     * The single page this controller has open, or null when there is none; showMessageMenu needs
     * it for a context, and onBackClick needs it to pop the page.
     */
    private OfficialMessageWindow window;
    /**
     * This is 0 until openWindow runs, and onBlockClick and onReportClick do nothing while it is
     * 0. onWindowDetach leaves it unchanged.
     */
    private long peerUid;

    /** The bound page: its session and its receiver. */
    private String sessionId;
    /**
     * Together with sessionId, this is the binding that loadMessages and addToPage check. Only an
     * OfficialMessageLayout receiver can take single added or removed rows.
     */
    private MessageContract.MessageReceiver receiver;

    /**
     * The last time newSentMessage handed out, kept so that each sent message gets a strictly
     * later time than the one before it.
     */
    private long lastClientSendTime;
    /**
     * The menu currently shown, kept so that a new menu or a detach can dismiss it.
     */
    private DialogLinkManager messageMenu;

    public OfficialRoomController(Environment environment) {
        super(environment);
        // notify below acts only on this id and ignores every other notification.
        NotificationCenter.getGlobalInstance().register(ImNotificationBaseDef.IM_RECEIVE_SINGLE_MESSAGE, this);
    }

    /**
     * Opens the official message page of the peer (closing one that is open).
     */
    public void openWindow(long peerUid) {
        // Only one page is kept open: any open one is popped without animation before the new one
        // is pushed.
        if (window != null) {
            mWindowMgr.popWindow(false, window);
        }
        // Set before the window is built, so sendGif, block and report all use the new peer.
        this.peerUid = peerUid;
        OfficialContext officialContext = new OfficialContext(getContext(), this);
        window = new OfficialMessageWindow(getContext(), this, this, this, peerUid, officialContext);
        mWindowMgr.pushWindow(window, true);
    }

    /**
     * Loads the profiles of the uids through the user service.
     */
    public void loadProfiles(List<Long> uids, OnProfileListCallback callback) {
        IUserInfoService userInfoService = ServiceManagerProxy.getService(IUserInfoService.class);
        // Without the service, the callback gets an error at once instead of never being answered.
        if (userInfoService == null) {
            callback.onError(null, new IllegalStateException("no user info service"), 0);
            return;
        }
        userInfoService.getUserInfo(uids, callback);
    }

    @Override
    public void onWindowDetach(DefaultWindow detached) {
        super.onWindowDetach(detached);
        // Only the detach of the current page clears state; the detach of any other window leaves
        // the binding alone.
        if (detached == window) {
            dismissMessageMenu();
            window = null;
            // Clearing the binding makes a pending getAll result in loadMessages, and any later
            // addToPage, drop their rows.
            sessionId = null;
            receiver = null;
        }
    }

    @Override
    public void onBackClick(View view) {
        if (window != null) {
            mWindowMgr.popWindow(true, window);
        }
    }

    @Override
    public void bindSession(String sessionId, MessageContract.MessageReceiver receiver) {
        // The binding is stored before the load starts, because the load callback compares against
        // these fields and would otherwise drop its result.
        this.sessionId = sessionId;
        this.receiver = receiver;
        loadMessages(sessionId, receiver);
    }

    @Override
    public void sendText(String text, long toUid, String peerAvatar, String peerNick) {
        // Null or empty text sends nothing: no row is stored and lastClientSendTime is unchanged.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // This uses the toUid the caller gives, whereas sendGif always uses peerUid.
        ImMessageDBBean message = newSentMessage(toUid);
        message.setContentType(MessageRowHelper.CONTENT_TEXT);
        message.setContent(text);
        storeAndAdd(message);
    }

    @Override
    public void sendGif(GifSet gif) {
        if (gif == null) {
            return;
        }
        ImMessageDBBean message = newSentMessage(peerUid);
        message.setContentType(CONTENT_GIF);
        // For example, gif id 7 sent at client time 1000 gives "gif_7_1000". Since newSentMessage
        // makes every client time unique, two sends of the same gif get different tags.
        message.setTag("gif_" + gif.getId() + "_" + message.getClientSendTime());
        message.setContent(gif.getUrl());
        message.setImageUrl(gif.getUrl());
        message.setExtObj(gif);
        storeAndAdd(message);
    }

    /**
     * After the input bar closes: opens the notification settings, as the go-setting row does.
     */
    @Override
    public void onInputClosed() {
        openNotificationSettings();
    }

    @Override
    public void openNotificationSettings() {
        NotificationsUtils.openNotificationSetting(getContext());
    }

    @SuppressWarnings("unchecked")
    private MyBox<ImMessageDBBean> messageBox() {
        IDBService dbService = ServiceManagerProxy.getService(IDBService.class);
        // A null box makes loadMessages load nothing and makes storeAndAdd skip the store while
        // still adding the message to the page.
        if (dbService == null) {
            return null;
        }
        return (MyBox<ImMessageDBBean>) dbService.boxForCurUser(ImMessageDBBean.class);
    }

    /**
     * Gives the receiver the stored messages of the session, oldest first, unless it was unbound
     * meanwhile.
     */
    private void loadMessages(final String sid, final MessageContract.MessageReceiver target) {
        MyBox<ImMessageDBBean> box = messageBox();
        // With no box or no session id, nothing is delivered and the receiver keeps what it
        // already shows.
        if (box == null || sid == null) {
            MLog.warn(TAG, "no message box for session %s", sid);
            return;
        }
        // getAll reads every stored row and the session filter runs in the callback, so the cost
        // grows with all stored messages, not just this session's.
        box.getAll(new MyBox.IGetItemsCallBack<ImMessageDBBean>() {
            @Override
            public void onLoaded(ArrayList<ImMessageDBBean> rows) {
                // A result whose binding was replaced or cleared during the load is dropped. For
                // example, if A is bound and then B, A's callback sees sessionId B and returns.
                if (target != receiver || !sid.equals(sessionId)) {
                    return;
                }
                List<ImMessageDBBean> ofSession = new ArrayList<>();
                if (rows != null) {
                    for (ImMessageDBBean row : rows) {
                        // Null rows and rows of other sessions are skipped.
                        if (row != null && sid.equals(row.getSessionId())) {
                            ofSession.add(row);
                        }
                    }
                }
                // The rows are sorted by sendTime, ascending. Collections.sort is stable, so rows
                // with equal send times keep the order getAll returned them in.
                Collections.sort(ofSession, new Comparator<ImMessageDBBean>() {
                    @Override
                    public int compare(ImMessageDBBean a, ImMessageDBBean b) {
                        return Long.compare(a.getSendTime(), b.getSendTime());
                    }
                });
                List<ChatMessageData> messages = new ArrayList<>(ofSession.size());
                for (ImMessageDBBean row : ofSession) {
                    messages.add(new ChatMessageData(row));
                }
                // An empty list is still delivered, which clears the messages the page shows.
                target.setMessages(messages);
            }
        });
    }

    private ImMessageDBBean newSentMessage(long toUid) {
        // For example, with a clock of 5000 and a last time of 5000 this gives 5001, and if the
        // clock then reads 4990 the next time is 5002. This keeps times strictly increasing within
        // this controller, even within one millisecond or when the clock goes back.
        long now = Math.max(System.currentTimeMillis(), lastClientSendTime + 1);
        lastClientSendTime = now;
        long myUid = AccountUtil.getUid();
        ImMessageDBBean message = new ImMessageDBBean();
        // The session id is derived from both uids, and it must equal the bound sessionId for
        // addToPage to show the message.
        message.setSessionId(Utils.getSessionId(myUid, toUid));
        message.setUid(myUid);
        message.setToUserId(toUid);
        message.setMsgType(MessageRowHelper.MSG_CHAT);
        message.setClientSendTime(now);
        // sendTime is set to the same value, so loadMessages later sorts the message among the
        // stored rows by this local time.
        message.setSendTime(now);
        message.setStatus(0);
        return message;
    }

    private void storeAndAdd(final ImMessageDBBean message) {
        MyBox<ImMessageDBBean> box = messageBox();
        if (box != null) {
            // The message goes to the page below whether or not a box was found.
            box.insertOrUpdate(message);
        }
        // Storing happens on the calling thread, while the page update is routed to the main
        // thread.
        runOnMain(new Runnable() {
            @Override
            public void run() {
                addToPage(message);
            }
        });
    }

    /**
     * Adds the message to the bound page when it belongs to its session.
     */
    private void addToPage(ImMessageDBBean message) {
        // Messages of other sessions, or with a null session id, are ignored, and so is any
        // receiver that is not an OfficialMessageLayout.
        if (message.getSessionId() != null && message.getSessionId().equals(sessionId)
                && receiver instanceof OfficialMessageLayout) {
            ((OfficialMessageLayout) receiver).addMessage(message);
        }
    }

    @Override
    public void notify(Notification notification) {
        super.notify(notification);
        // super always sees the notification first; after that, a null notification or any other
        // id stops here.
        if (notification == null || notification.id != ImNotificationBaseDef.IM_RECEIVE_SINGLE_MESSAGE) {
            return;
        }
        final List<ImMessageDBBean> received = new ArrayList<>();
        // extObj may be a single bean or a list; list entries that are not beans, and values of
        // any other type, are dropped.
        Object obj = notification.extObj;
        if (obj instanceof ImMessageDBBean) {
            received.add((ImMessageDBBean) obj);
        } else if (obj instanceof List) {
            for (Object item : (List<?>) obj) {
                if (item instanceof ImMessageDBBean) {
                    received.add((ImMessageDBBean) item);
                }
            }
        }
        // Nothing is posted when no bean was found.
        if (received.isEmpty()) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // Each message passes addToPage's session filter, so only the bound session's
                // messages appear. Received messages are not stored by this method.
                for (ImMessageDBBean message : received) {
                    addToPage(message);
                }
            }
        });
    }

    private static void runOnMain(Runnable task) {
        // On the main thread the task runs at once, so the page changes before the caller returns;
        // on any other thread it is posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            YYTaskExecutor.postToMainThread(task);
        }
    }

    @Override
    public void onEvent(long uid, int code) {
        // Any other code is only logged.
        if (code == CODE_PROFILE) {
            MsgDispatcher.getInstance().sendMessage(BaseMsgDef.MSG_OPEN_PROFILE, uid);
        } else {
            MLog.info(TAG, "onEvent uid %d code %d not handled", uid, code);
        }
    }

    @Override
    public void onEvent(Activity activity, int code, String serial) {
        if (code == CODE_APPEAL) {
            MsgDispatcher.getInstance().sendMessage(BaseMsgDef.MSG_OPEN_APPEAL, serial);
        } else {
            MLog.info(TAG, "onEvent code %d not handled", code);
        }
    }

    @Override
    public void onJoinRoom(String roomId, String pwdToken, boolean flag, String reserve2, long uid, int roomSource) {
        // An empty roomId dispatches nothing.
        if (TextUtils.isEmpty(roomId)) {
            return;
        }
        // The parameters are packed under these keys, and the handler of MSG_JOIN_ROOM must read
        // the same ones. Note that uid goes under "inviterUid".
        Bundle room = new Bundle();
        room.putString("roomId", roomId);
        room.putString("pwdToken", pwdToken);
        room.putBoolean("flag", flag);
        room.putString("reserve2", reserve2);
        room.putLong("inviterUid", uid);
        room.putInt("roomSource", roomSource);
        MsgDispatcher.getInstance().sendMessage(BaseMsgDef.MSG_JOIN_ROOM, room);
    }

    @Override
    public void onGameEvent(String gameId, int code) {
        if (code == CODE_GAME) {
            openGame(gameId);
        } else {
            MLog.info(TAG, "game event %s code %d not handled", gameId, code);
        }
    }

    @Override
    public void onChannelInviteLongClick(View view, ChatMessageData item) {
        showMessageMenu(item);
    }

    @Override
    public void onMessageLongClick(ChatMessageData item, View view) {
        showMessageMenu(item);
    }

    /**
     * The game card opens its game; the help-centre entry opens the help-centre page.
     */
    @Override
    public void onCardClick(View view, ChatMessageData item) {
        // A message with a game id opens that game; any other card, including a null item, opens
        // the help centre.
        if (item != null && item.message != null && !TextUtils.isEmpty(item.message.getGameId())) {
            openGame(item.message.getGameId());
            return;
        }
        IWebService webService = ServiceManagerProxy.getService(IWebService.class);
        // Without the web service the tap does nothing.
        if (webService != null) {
            WebEnvSettings settings = new WebEnvSettings();
            settings.url = UriProvider.getHelpCenter();
            webService.loadUrl(settings);
        }
    }

    @Override
    public void onGamePushClick(ChatMessageData item, int position, OfficialGamePushInfo info) {
        if (info != null) {
            openGame(info.gid);
        }
    }

    /**
     * Answers the gid and whether its push is now on (not muted); the row keeps that state.
     */
    @Override
    public void onToggleGamePush(final String gid, final boolean isMute,
                                 final IResultCallback<Pair<String, Boolean>> result) {
        // A null callback means nothing is answered.
        if (result == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                // For example, isMute true answers (gid, false). Nothing is stored or sent from
                // here; the answer only flips the flag it was given.
                result.onResult(new Pair<>(gid, !isMute));
            }
        });
    }

    @Override
    public void onBlockClick() {
        IBlacklistService blacklistService = ServiceManagerProxy.getService(IBlacklistService.class);
        if (blacklistService != null && peerUid != 0) {
            blacklistService.addBlacklist(peerUid);
        }
    }

    @Override
    public void onReportClick(ChatMessageData item, int position) {
        if (peerUid != 0) {
            MsgDispatcher.getInstance().sendMessage(BaseMsgDef.MSG_OPEN_REPORT, peerUid);
        }
    }

    /**
     * Removes the out-of-line notices of the session from its store and from the page.
     */
    @Override
    public void onNoMoreNoticeClick() {
        // This works only when the bound receiver is an OfficialMessageLayout.
        if (!(receiver instanceof OfficialMessageLayout)) {
            return;
        }
        OfficialMessageLayout layout = (OfficialMessageLayout) receiver;
        // The notices are collected into a separate list and deleted after the loop, so no removal
        // happens while getItems() is being iterated.
        List<ChatMessageData> notices = new ArrayList<>();
        for (Object item : layout.getItems()) {
            if (item instanceof ChatMessageData && ((ChatMessageData) item).message != null
                    && ((ChatMessageData) item).message.getMsgType() == MessageRowHelper.MSG_OUT_OF_LINE) {
                notices.add((ChatMessageData) item);
            }
        }
        for (ChatMessageData notice : notices) {
            deleteMessage(notice);
        }
    }

    private void openGame(String gameId) {
        if (!TextUtils.isEmpty(gameId)) {
            MsgDispatcher.getInstance().sendMessage(BaseMsgDef.MSG_OPEN_GAME, gameId);
        }
    }

    /**
     * Opens the message menu; its entry deletes the message.
     */
    private void showMessageMenu(final ChatMessageData item) {
        // Without a message or an open page there is no menu.
        if (item == null || item.message == null || window == null) {
            return;
        }
        // Only one menu is shown at a time.
        dismissMessageMenu();
        final DialogLinkManager dialogManager = new DialogLinkManager(window.getContext());
        ButtonItem deleteItem = new ButtonItem(window.getContext().getString(R.string.im_message_delete),
                new ButtonItem.OnClickListener() {
                    @Override
                    public void onClick() {
                        // The menu closes before the delete changes the page.
                        dialogManager.dismissDialog();
                        deleteMessage(item);
                    }
                });
        // Kept so that a detach or the next menu can dismiss it.
        messageMenu = dialogManager;
        dialogManager.showCommonPopupDialog(Collections.singletonList(deleteItem), true, true);
    }

    private void dismissMessageMenu() {
        if (messageMenu != null) {
            messageMenu.dismissDialog();
            messageMenu = null;
        }
    }

    /**
     * Removes the message from its session's store and from the page.
     */
    private void deleteMessage(ChatMessageData item) {
        MyBox<ImMessageDBBean> box = messageBox();
        // The message is removed from the store only if a box exists, but it is removed from the
        // page either way.
        if (box != null && item.message != null) {
            box.remove(item.message);
        }
        if (receiver instanceof OfficialMessageLayout) {
            ((OfficialMessageLayout) receiver).removeItem(item);
        }
    }
}
