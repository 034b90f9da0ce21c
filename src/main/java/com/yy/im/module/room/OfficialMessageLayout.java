/*
 * Shows a one-to-one chat with an official account: a RecyclerView of message rows backed by one
 * shared item list, plus an input bar with an emoticon panel. The constructor derives a session id
 * from the current user and the peer uid, builds the views and the list, and registers with the
 * callback through bindSession, so incoming messages then arrive via setMessages, addMessage,
 * addItem and updateMessage. It also loads both users' profiles, with at most three attempts.
 * Messages are deduplicated by tag for content type 2 and by client send time otherwise. Sends and
 * input closing go to the OfficialMessageCallback, while keyboard, emoticon panel and a touch mask
 * are coordinated so the list keeps showing its last row.
 */
package com.yy.im.module.room;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.service.IEmojiListCallback;
import com.yy.appbase.service.IFeatchEmojiListCallback;
import com.yy.appbase.service.callback.OnProfileListCallback;
import com.yy.appbase.ui.toast.TopToastUtils;
import com.yy.appbase.util.KeyboardHelper;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYFrameLayout;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.SystemUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.framework.core.ui.UICallBacks;
import com.yy.hiyo.emotion.base.EmoticonViewHandler;
import com.yy.hiyo.emotion.base.gif.bean.GifSet;
import com.yy.hiyo.emotion.base.hotemoji.HotEmojiItem;
import com.yy.hiyo.im.Utils;
import com.yy.hiyo.im.base.data.IIMdata;
import com.yy.im.R;
import com.yy.im.chatim.OfficialContext;
import com.yy.im.model.ChatMessageData;
import com.yy.im.module.room.data.doim;
import com.yy.im.module.room.ifim.OfficialMessageCallback;
import com.yy.im.module.room.intim.doim.intim;
import com.yy.im.module.room.utils.MessageRowHelper;
import com.yy.im.report.ActivityReporter;
import com.yy.im.ui.widget.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import net.ihago.im.srv.emoji.FavorItem;

import okhttp3.Call;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as its own input listener, message receiver and emoticon handler callback, so every UI and
 * data event for the chat lands on this one object; many of the interface methods are empty or
 * return null here.
 */
public class OfficialMessageLayout extends YYFrameLayout
        implements
        InputLayout.InputListener,
        MessageContract.MessageReceiver,
        EmoticonViewHandler.EmoticonHandlerCallback {
    private RecyclerView recyclerView;
    InputLayout inputLayout;
    /**
     * Covers the list while the soft keyboard or emoticon panel is open; tapping it closes both
     * and hides the mask.
     */
    protected View maskView;

    private MultiTypeAdapter adapter;

    private OfficialMessageCallback callback;
    private OfficialRoomController loader;
    /**
     * Registers the row types on the adapter so each ChatMessageData is bound by a matching view
     * binder.
     */
    private MessageRowHelper messageHelper = new MessageRowHelper();

    /**
     * Besides building the session id, it decides which loaded profile becomes peerInfo and which
     * content type 2 updates are accepted.
     */
    long peerUid;

    // infos
    UserInfoBean selfInfo;
    /**
     * Stays null until profiles load; until then onSendText passes a null avatar and nick to the
     * callback.
     */
    UserInfoBean peerInfo;
    List<UserInfoBean> profiles;
    /**
     * Shared by both error paths of loadProfiles and not reset anywhere in this class, so a layout
     * makes at most three profile requests in total.
     */
    int retryCount = 0;

    /**
     * sessionId，用于收取消息
     */
    private String sessionId;

    // items.
    private List<IIMdata> items = new ArrayList<>();

    /**
     * 等待滚动
     */
    private boolean pendingScroll;
    /**
     * Together with pendingScroll, remembers a target row that lay below the visible rows so a
     * delayed pass can scroll to it again.
     */
    private int pendingPosition;
    private KeyboardHelper.OnKeyboardShowListener keyboardListener;
    /**
     * Written by the keyboard listener; onEmoticonPanelShow reads it to avoid toggling the mask
     * that the keyboard already raised.
     */
    boolean keyboardShown;

    /**
     * 活动上报
     */
    private ActivityReporter reporter;

    /**
     * Order matters: initViews must run before initList because initList needs recyclerView, and
     * initList ends with bindSession, so messages can only be delivered after the adapter exists.
     * uiCallbacks is not used here.
     */
    public OfficialMessageLayout(Context context, UICallBacks uiCallbacks,
                                 OfficialMessageCallback callback,
                                 OfficialRoomController loader, long peerUid, OfficialContext officialContext) {
        super(context);

        this.callback = callback;
        this.loader = loader;
        this.peerUid = peerUid;
        // The same id is later passed to callback.bindSession, so it must be set before initList
        // runs.
        this.sessionId = Utils.getSessionId(AccountUtil.getUid(), peerUid);

        reporter = new ActivityReporter();

        initViews(context);
        initList(officialContext);

        loadProfiles();
    }

    private void initViews(Context context) {
        LayoutInflater.from(getContext()).inflate(R.layout.bj, this, true);

        recyclerView = findViewById(R.id.dw);
        findViewById(R.id.aI).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onBackClick(view);
            }
        });

        inputLayout = findViewById(R.id.ar);
        inputLayout.initEditText();
        inputLayout.initEmoticonButton();
        inputLayout.initSendButton();
        inputLayout.setListener(this);

        // Registering here is what makes onEmoticonPanelShow and onEmoticonPanelHide fire and keep
        // the mask in step with the panel.
        inputLayout.getEmoticonViewHandler().addEmoticonHandlerCallback(this);
        maskView = findViewById(R.id.fN);
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inputLayout.getEmoticonViewHandler().hideEmoticonView();
                inputLayout.getEmoticonViewHandler().hideSoftKeyboard();
                maskView.setVisibility(View.GONE);
                // Once the keyboard and panel are gone the list is taller, so it scrolls again to
                // keep the last row in view.
                scrollToBottom(false);
            }
        });
        //watch keyboard
        if (context instanceof Activity) {
            keyboardListener = new KeyboardHelper.OnKeyboardShowListener(this) {
                @Override
                public void onShow(boolean isShow, int keyboardHeightWithoutNavBar) {
                    keyboardShown = isShow;
                    if (isShow) {
                        inputLayout.getEmoticonViewHandler().hideEmoticonView();
                        maskView.setVisibility(View.VISIBLE);
                        scrollToBottom(false);

                    } else {
                        // If the keyboard closed while the emoticon panel is still open, the mask
                        // stays so a tap can still dismiss the panel.
                        if (inputLayout.getEmoticonViewHandler().isEmoticonViewVisible()) {
                            maskView.setVisibility(View.VISIBLE);
                            scrollToBottom(false);
                        } else {
                            maskView.setVisibility(View.GONE);
                            // With nothing covering the list, the scroll is deferred by 10 ms
                            // rather than run at once, since the window uses adjust-resize and the
                            // list height changes as the keyboard goes away.
                            YYTaskExecutor.postToMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    scrollToBottom(false);
                                }
                            }, 10l);
                        }
                    }
                    // The input bar is told the state in every branch, after the mask and scroll
                    // are handled.
                    inputLayout.setKeyboardShown(isShow);
                }
            };
            KeyboardHelper.watchKeyboardStatus(this, keyboardListener);
        }
        View hintview = findViewById(R.id.al);
        hintview.setVisibility(GONE);
        hintview.setVisibility(VISIBLE);

        findViewById(R.id.D).setBackgroundResource(R.color.classim);
    }

    /**
     * init list
     */
    private void initList(OfficialContext officialContext) {
        // The adapter wraps the same list instance held in items, so every change to items must be
        // followed by a notify call.
        adapter = new MultiTypeAdapter(items);
        messageHelper.register(adapter, officialContext);
        recyclerView.addItemDecoration(new SpaceItemDecoration(ResolutionUtils.dip2Px(5.0F)));
        // With no item animator, rows change at once; this matters because most updates here use
        // notifyDataSetChanged.
        recyclerView.setItemAnimator(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        bindSession();
    }

    /**
     * Returns the live list the adapter reads, not a copy, so a caller that changes it must also
     * notify the adapter.
     */
    public List<IIMdata> getItems() {
        return items;
    }

    /**
     * Requests the current user and the peer in one call; on success each returned profile is
     * matched by uid to fill selfInfo or peerInfo, and others are kept only in profiles.
     */
    final void loadProfiles() {
        List<Long> uids = new ArrayList<>(2);
        uids.add(AccountUtil.getUid());
        uids.add(peerUid);

        loader.loadProfiles(uids, new OnProfileListCallback() {
            @Override
            public void onUISuccess(List<UserInfoBean> profiles) {
                if (profiles == null) {
                    return;
                }

                OfficialMessageLayout.this.profiles = profiles;

                for (UserInfoBean profile : profiles) {

                    // An AI profile that has a shadow uid is rewritten to that uid before
                    // matching, so it can fill selfInfo or peerInfo under the shadow uid.
                    if (profile.getShadowUid() != 0 && SystemUtils.isAI(profile.getUid())) {
                        profile.setUid(profile.getShadowUid());
                    }
                    if (profile.getUid() == AccountUtil.getUid()) {
                        selfInfo = profile;
                    } else if (profile.getUid() == peerUid) {
                        peerInfo = profile;
                    }
                }

                // Rebinds all rows once the profiles are known.
                notifyAdapter();
            }

            @Override
            public void onResponseError(int code, String msg, String url) {
                // Example: first failure sets retryCount to 1 and retries in 3000 ms, second sets
                // 2 and retries again, third sets 3 and only shows an error toast.
                retryCount++;
                if (retryCount < 3) {
                    YYTaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            loadProfiles();
                        }
                    }, 3000);
                } else {
                    TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.t), 0);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Same retry rule as onResponseError on the shared counter, so a mix of both kinds
                // of failure also stops after three attempts.
                retryCount++;
                if (retryCount < 3) {
                    YYTaskExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            loadProfiles();
                        }
                    }, 3000);
                } else {
                    TopToastUtils.showErrorToast(ResourceUtils.getString(R.string.q), 0);
                }
            }

        });
    }

    final void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * add message
     */
    public void addMessage(ImMessageDBBean message) {
        // For content type 2 an already listed tag turns the add into an in-place update instead
        // of a second row.
        if (message.getContentType() == 2) {
            int old = indexOfTag(message.getTag());
            if (old >= 0) {
                updateMessage(message);
                return;
            }
        }
        // Any other repeat is detected by client send time; a second message with the same time is
        // logged and dropped.
        int old = indexOfSendTime(message.getClientSendTime());
        if (old >= 0) {
            MLog.warn("OfficialMessagePage", "this id of the message has bean added :%d", message.getClientSendTime());
            return;
        }
        ChatMessageData messageItem = new ChatMessageData(message);
        items.add(messageItem);
        adapter.notifyDataSetChanged();
        scrollToBottom(false);
    }

    /**
     * 添加消息项
     */
    public void addItem(ChatMessageData item) {
        // Only tags are compared here; a null or empty tag never matches, so such an item is
        // always appended.
        int old = indexOfTag(item.message.getTag());
        if (old >= 0) {
            MLog.warn("OfficialMessagePage", "the tag of message has bean added :%d", item.message.getTag());
            return;
        }
        items.add(item);
        // Appends at the end, so only the new last position is notified.
        adapter.notifyItemInserted(items.size() - 1);
        scrollToBottom(false);
    }

    /**
     * Replaces an existing row at the same index, matched by tag for content type 2 and by client
     * send time otherwise; type 2 messages not addressed to peerUid are ignored, and an unmatched
     * message adds nothing.
     */
    public void updateMessage(ImMessageDBBean message) {
        int old = -1;

        if (message.getContentType() == 2) {
            if (message.getToUserId() != peerUid) {
                return;
            }

            old = indexOfTag(message.getTag());
        } else {
            old = indexOfSendTime(message.getClientSendTime());
        }

        if (old > -1) {
            items.remove(old);

            ChatMessageData messageItem = new ChatMessageData(message);
            items.add(old, messageItem);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 注册session service，用于收取消息回调
     */
    public void bindSession() {
        callback.bindSession(sessionId, this);
    }

    /**
     * remove a message item
     */
    public void removeItem(ChatMessageData item) {
        // Matches by equals on the item, so it needs the same or an equal ChatMessageData that was
        // added.
        int index = items.indexOf(item);
        if (index >= 0) {
            items.remove(index);
            adapter.notifyItemRemoved(index);
        }
    }

    /**
     * 查找指定发送时间的索引
     */
    private int indexOfSendTime(long sendTime) {
        // Linear scan that returns the first ChatMessageData with this time, skipping other item
        // kinds, or -1.
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            IIMdata data = items.get(i);
            if (data instanceof ChatMessageData) {
                if (((ChatMessageData) data).message.getClientSendTime() == sendTime) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * 查找指定tag的索引
     */
    private int indexOfTag(String tag) {
        // A null or empty tag cannot identify a row, so it never matches.
        if (tag == null || tag.length() <= 0) {
            return -1;
        }
        int index = -1;
        for (int i = 0; i < items.size(); i++) {
            IIMdata data = items.get(i);
            if (data instanceof ChatMessageData) {
                if (tag.equals(((ChatMessageData) data).message.getTag())) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * Always false, so the list never reports a load in progress; onLoadMoreFinished below is
     * empty too.
     */
    @Override
    public boolean isLoadingMore() {
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the keyboard watch started in initViews; the null check covers non-Activity
        // contexts.
        super.onDetachedFromWindow();
        if (keyboardListener != null) {
            KeyboardHelper.unwatchKeyboardStatus(this, keyboardListener);
        }
    }

    @Override
    public void setMessages(List<ChatMessageData> messages) {
        // Replaces the whole list. Example: if the last new message and the current last row share
        // a send time, the tail has not moved, so the scroll is skipped and the reader keeps their
        // position.
        boolean isNeedScroll = true;
        if (null != messages && messages.size() > 0 &&  items.size() > 0) {
            ImMessageDBBean newMsg = messages.get(messages.size() - 1).message;
            ImMessageDBBean oldMsg = ((ChatMessageData) items.get(items.size() - 1)).message;

            if (null != newMsg && null != oldMsg && newMsg.getSendTime() == oldMsg.getSendTime()) {
                isNeedScroll = false;
            }
        }
        items.clear();
        if (messages != null) {
            items.addAll(messages);
        }
        adapter.notifyDataSetChanged();

        if (isNeedScroll) {
            scrollToBottom(false);
        }
    }


    @Override
    public void onLoadMoreFinished() {

    }

    @Override
    public void onSendText(String text) {
        // Empty text is ignored; text up to 500 characters is sent, while 501 or more shows a
        // toast and leaves the text in the input so it can be shortened.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (text.length() <= 500) {
            if (callback != null) {
                callback.sendText(text, peerUid, peerInfo == null ? null : peerInfo.getAvatar(),
                              peerInfo == null ? null : peerInfo.getNick());
            }
            inputLayout.setText("");
            scrollToBottom(false);
        } else {
            ToastUtils.showToast(getContext(), ResourceUtils.getString(R.string.k), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onClose() {
        // Closes the keyboard and panel and removes the mask before telling the callback the input
        // closed.
        inputLayout.getEmoticonViewHandler().hideSoftKeyboard();
        inputLayout.getEmoticonViewHandler().hideEmoticonView();
        maskView.setVisibility(GONE);
        if (callback != null) {
            callback.onInputClosed();
        }
    }

    @Override
    public void onEditTextClick() {

    }

    @Override
    public void onEmoticonButtonClick() {

    }

    @Override
    public intim ifim(Context context) {
        return null;
    }

    @Override
    public void byteim() {

    }

    @Override
    public void onTextStateChanged(boolean hasText) {

    }

    @Override
    public void beforeEmoticonShow() {

    }

    @Override
    public void beforeInputShow() {

    }

    @Override
    public void onEmoticonPanelShow(View panel) {
        // When the keyboard is up the mask is already visible from the keyboard listener, so it is
        // only raised here for the panel alone.
        if (!keyboardShown) {
            maskView.setVisibility(View.VISIBLE);
        }
        scrollToBottom(false);
    }

    @Override
    public void onEmoticonPanelHide(View panel) {
        maskView.setVisibility(View.GONE);
        scrollToBottom(false);
    }

    @Override
    public void forim() {

    }

    @Override
    public void doim(doim info) {

    }

    @Override
    public void onSendGif(GifSet gifInfo) {
        if (callback != null) {
            callback.sendGif(gifInfo);
        }
    }

    @Override
    public void onHotEmojiSelected(@NotNull HotEmojiItem emoji) {

    }

    @Override
    public void onFavorSelected(@NotNull FavorItem item) {

    }

    private void scrollToBottom(boolean withAnimation) {
        // Does nothing for an empty list or before the views exist; otherwise targets the last
        // adapter position.
        if (adapter != null && adapter.getItemCount() > 0 && recyclerView != null) {
            scrollToItem(adapter.getItemCount() - 1, withAnimation);
        }
    }

    /**
     * Picks one of three moves: above the first visible row it jumps to the position; inside the
     * visible range it scrolls by that row's top offset, pulling its top toward the list top as
     * far as the end allows; below the last visible row it jumps and marks a pending scroll.
     */
    private void scrollToItem(int position, boolean withAnimation) {
        if (recyclerView == null) {
            return;
        }

        int firstVisiblePos = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        int lastVisiblePos = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));
        if (position < firstVisiblePos) {
            if (withAnimation) {
                recyclerView.smoothScrollToPosition(position);
            } else {
                recyclerView.scrollToPosition(position);
            }
        } else if (position <= lastVisiblePos) {
            int movePos = position - firstVisiblePos;
            if (movePos >= 0 && movePos < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePos).getTop();
                if (withAnimation) {
                    recyclerView.smoothScrollBy(0, top);
                } else {
                    recyclerView.scrollBy(0, top);
                }
            }
        } else {
            if (withAnimation) {
                recyclerView.smoothScrollToPosition(position);
            } else {
                recyclerView.scrollToPosition(position);
            }
            // A jump to a row below the screen may not settle it fully in view, so the target is
            // kept for a second pass.
            pendingScroll = true;
            pendingPosition = position;
        }

        // Each call posts a 100 ms check that only acts when a scroll is pending; the second pass
        // runs without animation and, while the target stays below the visible rows, marks itself
        // pending again, repeating every 100 ms until the row is visible.
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (pendingScroll) {
                    pendingScroll = false;
                    scrollToItem(pendingPosition, false);
                }
            }
        }, 100l);
    }

    @Override
    public void fetchHotEmojis(boolean bFirst, IFeatchEmojiListCallback callback) {

    }

    @Override
    public void fetchFavors(IEmojiListCallback callback) {

    }

    @Override
    public View createExtraView(Context context) {
        return null;
    }
}
