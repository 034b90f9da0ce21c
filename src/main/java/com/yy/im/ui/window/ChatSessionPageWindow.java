/*
 * Builds the chat session page: a vertical root holding a hidden title bar, a content area and a
 * loading layout, with a header view stacked above the session list. Observers registered in
 * onAttach and removed in onDetached feed session state and suggested-friend counts into
 * updateContent. Until the loading phase ends, updateContent only stores the newest state; the
 * hide task then replays it. Each update picks the header views for the current state, records
 * them in activeViews and hides every other view that showView has added. Components are created
 * lazily on first use.
 */
package com.yy.im.ui.window;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.kvo.CheckStatus;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.ui.widget.bar.SimpleTitleBar;
import com.yy.appbase.ui.widget.status.LoadingStatusLayout;
import com.yy.base.logger.MLog;
import com.yy.base.memoryrecycle.views.YYLinearLayout;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.NotificationsUtils;
import com.yy.base.utils.ResolutionUtils;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.SettingFlags;
import com.yy.base.utils.TimeUtils;
import com.yy.hiyo.im.IChatSessionPage;
import com.yy.hiyo.im.base.ITitleBarListener;
import com.yy.hiyo.im.base.SuggestFriendData;
import com.yy.im.R;
import com.yy.im.model.ChatSession;
import com.yy.im.caseim.charim.PageShowCounter;
import com.yy.im.module.room.ifim.PageLifecycleListener;
import com.yy.im.tryim.PageComponent;
import com.yy.im.tryim.SessionListCallback;
import com.yy.im.tryim.SessionListConfig;
import com.yy.im.ui.component.FbTipsComponent;
import com.yy.im.ui.component.FollowCardComponent;
import com.yy.im.ui.component.RecommendEntranceComponent;
import com.yy.im.ui.component.SessionListComponent;
import com.yy.im.viewmodel.ChannelGroupRecommendViewModel;
import com.yy.im.viewmodel.ChatSessionViewModel;
import com.yy.im.viewmodel.CrawlerGroupModel;
import com.yy.im.viewmodel.SuggestedFriendViewModel;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.ihago.room.api.rrec.ImRecomRes;

/**
 * @Description 会话主页面
 */
public class ChatSessionPageWindow extends IChatSessionPage {
    protected static final String TAG = "ChatSessionPageWindow";

    // data
    private ChatSessionViewModel sessionViewModel;
    private SuggestedFriendViewModel suggestedViewModel;
    private SessionListConfig sessionConfig;
    private ViewGroup container;
    private PageLifecycleListener lifecycleListener;
    private ITitleBarListener titleBarListener;

    //window ui
    private PageComponent sessionComponent; // 会话列表内 header 推荐通知
    private SessionListComponent mainSessionComponent;// 会话列表总控
    private RecommendEntranceComponent recommendComponent;// 推荐直播间入口

    private FbTipsComponent fbTipsComponent; // zalo认证状态卡片组件

    private View notificationTip;
    private ViewGroup rootLayout;
    private SimpleTitleBar titleBar;
    private YYLinearLayout contentLayout;
    private LoadingStatusLayout loadingStatusLayout;
    private YYLinearLayout headerLayout;
    private View emptyView;
    /**
     * Set once hideLoadingTask first runs; until then updateContent only buffers.
     * resetWhenAccountChange clears it, so the next showLoading starts the loading cycle again.
     */
    private boolean hasHideLoading = false;

    /**
     * Newest state received while loading was still shown; an older one is overwritten, and
     * hideLoadingTask replays it once and then clears it along with pendingFriendSize.
     */
    private ChatSessionViewModel.SessionDataState pendingState = null;
    private int pendingFriendSize;

    /**
     * Swaps the content for the loading view only while loading has not yet been hidden, so if
     * hideLoadingTask ran first this task does nothing.
     */
    private Runnable showLoadingTask = new Runnable() {
        @Override
        public void run() {
            YYTaskExecutor.removeRunnableFromMainThread(showLoadingTask);
            MLog.info(TAG, "mShowLoadingTask execute!!!mLoadingStatusLayout:%s, llContent:%s," + "hasHideLoading:%b", loadingStatusLayout,
                contentLayout, hasHideLoading);
            if (loadingStatusLayout != null && contentLayout != null && !hasHideLoading) {
                contentLayout.setVisibility(View.GONE);
                loadingStatusLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Only the first run with hasHideLoading false does anything; later runs, such as the 2000 ms
     * delayed copy posted by showLoading after hideLoading already ran, fall through the check.
     */
    private Runnable hideLoadingTask = new Runnable() {
        @Override
        public void run() {
            MLog.info(TAG, "mHideLoadingTask execute!!!mLoadingStatusLayout:%s, llContent:%s," + "hasHideLoading:%b", loadingStatusLayout,
                contentLayout, hasHideLoading);
            YYTaskExecutor.removeRunnableFromMainThread(hideLoadingTask);
            if (loadingStatusLayout != null && contentLayout != null && !hasHideLoading) {
                hasHideLoading = true;
                // hasHideLoading is already true here, so updateContent builds the header instead
                // of buffering again, and makes the content visible at its end.
                if (pendingState != null) {
                    updateContent(pendingState, pendingFriendSize);
                    pendingState = null;
                    pendingFriendSize = 0;
                } else {
                    contentLayout.setVisibility(VISIBLE);
                }
                loadingStatusLayout.setVisibility(GONE);
            }
        }
    };

    /**
     * Posts the show task now and a hide task 2000 ms later, so loading is shown for about 2 s at
     * most even if hideLoading is never called. Example: onShow at t=0 with no data yet; at t=2000
     * the hide task reveals the content and replays any buffered state.
     */
    public void showLoading() {
        MLog.info(TAG, "showLoading hasHideLoading:%b", hasHideLoading);
        if (!hasHideLoading) {
            YYTaskExecutor.postToMainThread(showLoadingTask);
            YYTaskExecutor.postToMainThread(hideLoadingTask, 2000);
        }
    }

    public void hideLoading() {
        MLog.info(TAG, "hideLoading");
        // Posted rather than run inline, so it runs on the main thread after a show task that was
        // already queued.
        YYTaskExecutor.postToMainThread(hideLoadingTask);
    }


    //observer
    private Observer<ChatSessionViewModel.SessionDataState> sessionStateObserver = new Observer<ChatSessionViewModel.SessionDataState>() {
        @Override
        public void onChanged(@Nullable ChatSessionViewModel.SessionDataState sessionDataState) {
            MLog.info("vanda", "onChanged sessionDataState = " + sessionDataState, new Object[0]);
            // updateContent needs both inputs, so the new state is paired with the current
            // suggested-friend list size, counting a null list as 0.
            List<SuggestFriendData> data = suggestedViewModel.getSuggestedFriendDatas().getValue();
            updateContent(sessionDataState, data == null ? 0 : data.size());
        }
    };
    private Observer<List<SuggestFriendData>> suggestedFriendObserver = new Observer<List<SuggestFriendData>>() {
        @Override
        public void onChanged(@Nullable List<SuggestFriendData> friendDatas) {
            // Reuses the current session state; if no state has been published yet, updateContent
            // returns at once.
            updateContent(sessionViewModel.getSessionDataState().getValue(), friendDatas == null ? 0 : friendDatas.size());
        }
    };
    private Observer<ImRecomRes> recommendObserver = res -> onRecommendChanged(res);

    /**
     * Returns on a null state and buffers while loading is still shown. Otherwise it rebuilds the
     * set of visible header views: sessionState 1 shows only the tips card, any other value shows
     * the optional follow card and the empty view. Then it adds the notification tip when needed,
     * re-appends the recommend entrance and hides leftovers.
     */
    private void updateContent(@Nullable ChatSessionViewModel.SessionDataState sessionDataState, int friendsSize) {
        MLog.info(TAG, "onDataChanged state:%s, friendSize:%d, hasHideLoading:%b", sessionDataState, friendsSize, hasHideLoading);
        if (sessionDataState == null) {
            return;
        }
        if (!hasHideLoading) {
            pendingState = sessionDataState;
            pendingFriendSize = friendsSize;
            return;
        }

        if (!MLog.isLogLevelAboveDebug()) {
            MLog.debug(TAG, "update: " + sessionDataState.contactState + ", " + sessionDataState.sessionState + ", " + sessionDataState.fbState);
        }
        // Created on the first real update; showView and attachView do nothing while headerLayout
        // is null, so no header view can be added before this point.
        if (null == headerLayout) {
            headerLayout = new YYLinearLayout(rootLayout.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
        }
        // Cleared on every pass so that only views picked in this pass escape hideUnusedViews.
        activeViews.clear();

        // FbTipsComponent
        if (1 == sessionDataState.sessionState) {
            // One tips component is reconfigured in place. Type 2 is used when contactState is 2
            // or the zalo state is AUTH. Otherwise the type is 4 when the bind card applies and 3
            // when it does not. Example: contactState 0, zaloState UNAUTH, isShowZaloBind true
            // gives type 4 with its icon, title and text.
            boolean isShowBindPhoneCard = AccountUtil.isShowZaloBind() && sessionDataState.zaloState == CheckStatus.UNAUTH;
            if (2 == sessionDataState.contactState || sessionDataState.zaloState == CheckStatus.AUTH) {
                fbTipsComponent().setType(2)
                    .setIcon(R.drawable.B)
                    .setIconWidth(ResolutionUtils.dip2Px(25))
                    .setIconHeight(ResolutionUtils.dip2Px(20))
                    .setPadding(ResolutionUtils.dip2Px(16))
                    .setTitle(ResourceUtils.getString(R.string.aT))
                    .setText(ResourceUtils.getString(R.string.m));
                // Index -1 appends the view at the end of headerLayout.
                showView(fbTipsComponent().getView(), -1);
                activeViews.add(fbTipsComponent().getView());
            } else {
                // isShowBindPhoneCard can only be true in this branch if the zalo state is UNAUTH;
                // it selects type 4 and the matching icon, title and text, and otherwise type 3.
                int type = isShowBindPhoneCard ? 4 : 3;
                fbTipsComponent().setType(type)
                    .setIcon(isShowBindPhoneCard ? R.drawable.aU : R.drawable.transientim)
                    .setIconWidth(ResolutionUtils.dip2Px(35))
                    .setIconHeight(ResolutionUtils.dip2Px(25))
                    .setPadding(ResolutionUtils.dip2Px(16))
                    .setTitle(
                        isShowBindPhoneCard ? ResourceUtils.getString(R.string.n) : ResourceUtils.getString(R.string.a))
                    .setText(isShowBindPhoneCard ? ResourceUtils.getString(R.string.o) : ResourceUtils
                        .getString(R.string.b));
                showView(fbTipsComponent().getView(), -1);
                activeViews.add(fbTipsComponent().getView());
            }
        } else {
            // 最近联系人
            // Sys SessionComponent
            if (isNeedFollowDialog(sessionDataState, friendsSize)) {
                // Index 0 puts the follow card at the top of the header, but only when it is first
                // added. A view already in the header keeps its place.
                showView(sessionComponent().getView(), 0);
                activeViews.add(sessionComponent().getView());
            }

            // Empty view
            if (emptyView == null) {
                // Inflated once without a parent, then reused; showView attaches it the first
                // time.
                emptyView = LayoutInflater.from(rootLayout.getContext()).inflate(R.layout.O, null);
            }
            showView(emptyView, -1);
            activeViews.add(emptyView);
        }

        // The notification tip adds itself to activeViews, so it must be placed before
        // hideUnusedViews runs. The recommend entrance that follows goes through attachView, not
        // showView, so it is never in managedViews, is never hidden here, and is moved to the end
        // of the header on each pass.
        showNotificationTipIfNeeded();

        // Recommend channel session item
        attachView(recommendComponent().getView(), -1);

        // Hide unused views
        hideUnusedViews();

        //listview
        ListView listView = mainSessionComponent().getListView().getRefreshableView();
        // Removing before adding keeps repeated updates from registering the same header twice on
        // the list.
        listView.removeHeaderView(headerLayout);
        listView.addHeaderView(headerLayout);

        //会话列表
        if (mainSessionComponent().getView().getParent() == null) {
            // Added only while it has no parent, because Android's addView throws if the child is
            // already attached elsewhere.
            contentLayout.addView(mainSessionComponent().getView());
        }

        MLog.info(TAG, "llContent setVisibility hasHideLoading:%b, size:%d", hasHideLoading,
            contentLayout.getChildCount());
        // The early return guarantees hasHideLoading is true by this point, so this shows the
        // content.
        contentLayout.setVisibility(hasHideLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Skips the tip when notifications are enabled, the session list is null or empty, the total
     * unread count is 0, or the tip was dismissed within the last day. The stored default of -1
     * means it was never dismissed. Example: dismissed at time T; at T+23h the tip stays hidden,
     * at T+25h it shows again.
     */
    private void showNotificationTipIfNeeded() {
        if (NotificationsUtils.isNotificationEnabled(getContext())) {
            return;
        }
        List<ChatSession> sessions = sessionViewModel.getSessionList().getValue();
        if (FP.empty(sessions)) {
            return;
        }
        int unread = 0;
        for (ChatSession session : sessions) {
            // Unread counts are summed across all sessions, so one unread message in any session
            // is enough.
            unread += session.getUnReadCounts();
        }
        if (unread == 0) {
            return;
        }

        long disappearTime = SettingFlags.getLongValue("tip_im_pop_disappear_time", -1);
        if (disappearTime != -1 && System.currentTimeMillis() - disappearTime < TimeUtils.DAYS.toMillis(1)) {
            return;
        }
        showNotificationTip();
    }

    private void showNotificationTip() {
        if (notificationTip == null) {
            // Inflated against contentLayout for its layout params but not attached to it;
            // showView attaches it to the header.
            notificationTip = LayoutInflater.from(getContext()).inflate(R.layout.instanceofim, contentLayout, false);
        }
        // Detaching first makes showView re-add the tip at index 0, the top of the header, on
        // every pass. showView only adds views that have no parent.
        if (notificationTip.getParent() != null) {
            ((ViewGroup) notificationTip.getParent()).removeView(notificationTip);
        }
        showView(notificationTip, 0);
        notificationTip.setVisibility(VISIBLE);
        activeViews.add(notificationTip);
        // Both handlers are re-set on each show. Opening the settings also dismisses the tip,
        // which starts the one-day quiet period.
        notificationTip.findViewById(R.id.be).setOnClickListener(v -> {
            NotificationsUtils.openNotificationSetting(getContext());
            dismissNotificationTip();
            HiidoStatis.reportEvent(HiidoEvent.obtain()
                .eventId("20025571")
                .put("function_id", "notification_pr_dialog_click")
                .put("location", String.valueOf(5)));
        });
        notificationTip.findViewById(R.id.aJ).setOnClickListener(v -> {
            dismissNotificationTip();
            HiidoStatis.reportEvent(HiidoEvent.obtain()
                .eventId("20025571")
                .put("function_id", "notification_pr_dialog_close")
                .put("location", String.valueOf(5)));
        });
        // Reported on every update pass that reaches this point, not once per page visit.
        HiidoStatis.reportEvent(HiidoEvent.obtain()
            .eventId("20025571")
            .put("function_id", "notification_pr_dialog_show")
            .put("location", String.valueOf(5)));
    }

    /**
     * The stored time is what showNotificationTipIfNeeded compares against. Removing the tip from
     * activeViews lets the next pass hide it unless it qualifies again.
     */
    private void dismissNotificationTip() {
        SettingFlags.setLongValue("tip_im_pop_disappear_time", System.currentTimeMillis());
        notificationTip.setVisibility(GONE);
        activeViews.remove(notificationTip);
    }

    /**
     * Views picked during the current updateContent pass.
     */
    private Set<View> activeViews = new HashSet<>();
    /**
     * Every view showView has attached to the header. Nothing in this class removes entries, so
     * hideUnusedViews can hide any earlier choice.
     */
    private Set<View> managedViews = new HashSet<>();

    /**
     * Moves the view to the given index of headerLayout on every call without tracking it in
     * managedViews. Index -1 appends.
     */
    private void attachView(View view, int index) {
        if (view == null || headerLayout == null) {
            return;
        }
        if (view.getParent() != null) {
            headerLayout.removeView(view);
        }
        headerLayout.addView(view, index);
    }

    /**
     * The index only takes effect when the view is first attached. A view already in the header
     * just becomes visible in its current position.
     */
    private void showView(View view, int index) {
        if (view == null || headerLayout == null) {
            return;
        }
        if (view.getParent() == null) {
            headerLayout.addView(view, index);
            managedViews.add(view);
        }
        view.setVisibility(VISIBLE);
    }

    /**
     * Hides rather than removes, so views keep their header positions and showView can reveal them
     * later without re-adding.
     */
    private void hideUnusedViews() {
        for (View view : managedViews) {
            if (view != null && !activeViews.contains(view)) {
                view.setVisibility(GONE);
            }
        }
    }

    private SessionListCallback listCallback;
    /**
     * Set true in onShow and false in onHide, and handed to the session list component when it is
     * built.
     */
    private MutableLiveData<Boolean> pageVisible = new MutableLiveData<>();
    /**
     * Created on first use. All lazy getters parent their components on rootLayout, which
     * initLayout has already built.
     */
    private FbTipsComponent fbTipsComponent() {
        if (fbTipsComponent == null) {
            fbTipsComponent = new FbTipsComponent(getContext(), rootLayout, sessionViewModel);
        }
        return fbTipsComponent;
    }
    private SessionListComponent mainSessionComponent() {
        if (null == mainSessionComponent) {
            // The list is bound to the session LiveData and the UI mapper from ImModule, and it
            // receives the container passed to this window. Because it is lazy, onAttach only
            // forwards to it after the first updateContent has created it.
            mainSessionComponent =
                new SessionListComponent(getContext(), rootLayout,
                    listCallback, sessionViewModel.getSessionList(),
                    sessionConfig, ((ImModule) KvoModuleManager.getModule(ImModule.class)).getSessionMsgUIMapper(1), 1, container);
            mainSessionComponent.setPageVisible(pageVisible);
        }
        return mainSessionComponent;
    }
    private PageComponent sessionComponent() {
        if (null == sessionComponent) {
            sessionComponent =
                new FollowCardComponent(getContext(), rootLayout, sessionViewModel);
        }
        return sessionComponent;
    }

    private RecommendEntranceComponent recommendComponent() {
        if (recommendComponent == null) {
            // Depends on channelViewModel, which the constructor assigns before any observer can
            // call this.
            recommendComponent = new RecommendEntranceComponent(channelViewModel, getContext());
        }
        return recommendComponent;
    }

    //viewmodel
    private ChannelGroupRecommendViewModel channelViewModel;

    /**
     * Stores the collaborators and builds the view tree. Observers are not registered here but in
     * onAttach, when the view joins a window.
     */
    public ChatSessionPageWindow(Context context, PageLifecycleListener lifecycleListener,
                                 ChatSessionViewModel sessionViewModel,
                                 SuggestedFriendViewModel suggestedViewModel,
                                 ChannelGroupRecommendViewModel channelViewModel,
                                 CrawlerGroupModel crawlerGroupModel,
                                 SessionListCallback listCallback,
                                 ITitleBarListener titleBarListener,
                                 SessionListConfig sessionConfig, ViewGroup container) {
        super(context);
        this.container = container;
        this.lifecycleListener = lifecycleListener;
        this.sessionViewModel = sessionViewModel;
        this.suggestedViewModel = suggestedViewModel;
        this.channelViewModel = channelViewModel;
        this.listCallback = listCallback;
        this.sessionConfig = sessionConfig;
        this.titleBarListener = titleBarListener;
        initLayout();

    }

    /**
     * Stacks three full-width children vertically: the title bar at a fixed dimen height and set
     * to GONE, the content area, and the loading layout. Both title-bar buttons forward to
     * titleBarListener only when it is non-null.
     */
    private void initLayout() {
        rootLayout = new YYLinearLayout(getContext());
        titleBar = new SimpleTitleBar(getContext());
        contentLayout = new YYLinearLayout(getContext());
        loadingStatusLayout = new LoadingStatusLayout(getContext());

        ((LinearLayout) rootLayout).setOrientation(LinearLayout.VERTICAL);
        rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ResourceUtils.getDimen(R.dimen.doim)));
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        loadingStatusLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleBar.setId(R.id.nativeim);
        titleBar.setVisibility(GONE);
        contentLayout.setId(R.id.whileim);
        loadingStatusLayout.setId(R.id.importim);
        rootLayout.setBackgroundColor(ResourceUtils.getColor(R.color.classim));
        rootLayout.addView(titleBar);
        rootLayout.addView(contentLayout);
        rootLayout.addView(loadingStatusLayout);
        this.addView(rootLayout);

        titleBar.setLeftTitle(ResourceUtils.getString(R.string.p));
        titleBar.setLeftBtn(R.drawable.C, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (titleBarListener != null) {
                    titleBarListener.onLeftBtnClick(view);
                }
            }
        });
        titleBar.setRightBtn(R.drawable.implementsim, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (titleBarListener != null) {
                    titleBarListener.onRightBtnClick(view);
                }
            }
        });
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Observers are tied to window attachment, and onDetachedFromWindow removes them again.
        // Without that, the forever-observers would keep this view reachable from the view models.
        onAttach();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        onDetached();
    }

    /**
     * observeForever ignores any lifecycle owner, so removal in onDetached is required. LiveData
     * delivers an already-set value on registration, so updateContent may run right away.
     * Components are only notified if they have been created already.
     */
    public void onAttach() {
        if (lifecycleListener != null) {
            lifecycleListener.onPageAttached();
        }
        if (sessionViewModel != null) {
            sessionViewModel.getSessionDataState().observeForever(sessionStateObserver);
        }

        if (null != suggestedViewModel) {
            suggestedViewModel.getSuggestedFriendDatas().observeForever(suggestedFriendObserver);
        }
        if (channelViewModel != null) {
            channelViewModel.getRecommend().observeForever(recommendObserver);
        }


        if (null != mainSessionComponent) {
            mainSessionComponent.onAttach();
        }
        if (recommendComponent != null) {
            recommendComponent.onAttach();
        }

    }

    public void onDetached() {
        if (lifecycleListener != null) {
            lifecycleListener.onPageDetached();
        }
        if (sessionViewModel != null) {
            // Resetting closed to false lets isNeedFollowDialog return true again on a later
            // update.
            sessionViewModel.closed.set(false);
            sessionViewModel.getSessionDataState().removeObserver(sessionStateObserver);
        }

        if (null != suggestedViewModel) {
            suggestedViewModel.getSuggestedFriendDatas().removeObserver(suggestedFriendObserver);
        }

        if (channelViewModel != null) {
            channelViewModel.getRecommend().removeObserver(recommendObserver);
        }

        if (null != mainSessionComponent) {
            mainSessionComponent.onDetach();
        }
        if (recommendComponent != null) {
            recommendComponent.onDetach();
        }
    }

    /**
     * True only when there are no suggested friends, contactState is 1, and the view model flag is null,
     * unset or false.
     */
    private boolean isNeedFollowDialog(ChatSessionViewModel.SessionDataState sessionDataState, int friendsSize) {
        return friendsSize == 0 && sessionDataState.contactState == 1 && (sessionViewModel.closed == null || sessionViewModel.closed.get() == null || sessionViewModel.closed.get() == false);
    }

    public void resetWhenAccountChange() {
        // Clears only the flag. The next onShow runs the loading cycle again, and updates are
        // buffered until it ends.
        hasHideLoading = false;
    }

    /**
     * Marks the page visible, starts the loading cycle and counts the show. When PageShowCounter
     * reports an earlier show, the recommend entrance is hidden, but only if that component
     * exists.
     */
    public void onShow() {
        pageVisible.setValue(true);
        showLoading();
        PageShowCounter.onShow();
        if (PageShowCounter.hasShownBefore()) {
            if (recommendComponent != null) {
                MLog.debug(TAG, "hide recommend entrance");
                recommendComponent.hideEntrance();
            }
        }
        ((ImModule) KvoModuleManager.getModule(ImModule.class)).onPageShow();
    }

    public void onHide() {
        ((ImModule) KvoModuleManager.getModule(ImModule.class)).onPageHide();
        pageVisible.setValue(false);
        PageShowCounter.onHide();
    }

    public void onWindowShown() {

    }

    public void onWindowHiiden() {

    }

    private void onRecommendChanged(ImRecomRes res) {
        // Null results are ignored. The recommend component is created on the first non-null
        // result if updateContent has not created it yet.
        if (res == null) {
            return;
        }
        recommendComponent().setRecommend(res);
    }
}
