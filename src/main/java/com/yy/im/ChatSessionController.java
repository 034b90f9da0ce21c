package com.yy.im;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.yy.appbase.core.DefaultController;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.framework.core.Environment;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationDef;
import com.yy.framework.core.ui.DefaultWindow;
import com.yy.hiyo.im.base.ITitleBarListener;
import com.yy.im.model.ChatSession;
import com.yy.im.byteim.ImNotificationDef;
import com.yy.im.model.PublicSession;
import com.yy.im.module.room.OfficialRoomController;
import com.yy.im.module.room.ifim.PageLifecycleListener;
import com.yy.im.tryim.SessionListCallback;
import com.yy.im.tryim.SessionListConfig;
import com.yy.im.ui.window.ChatSessionPageWindow;
import com.yy.im.ui.window.PublicSessionWindow;
import com.yy.im.viewmodel.BizViewModel;
import com.yy.im.viewmodel.ChannelGroupRecommendViewModel;
import com.yy.im.viewmodel.ChatSessionViewModel;
import com.yy.im.viewmodel.CrawlerGroupModel;
import com.yy.im.viewmodel.SuggestedFriendViewModel;

import java.util.List;

/**
 * The chats page: makes its view models and ChatSessionPageWindow (inside a framework window),
 * calls their window hooks and opens a tapped session: a public session in PublicSessionWindow,
 * an official one through the room controller.
 */
public class ChatSessionController extends DefaultController
    implements SessionListCallback, PageLifecycleListener, ITitleBarListener {
    private final OfficialRoomController roomController;
    private final SessionListConfig sessionConfig = new SessionListConfig();
    private ChatSessionViewModel sessionViewModel;
    private SuggestedFriendViewModel suggestedViewModel;
    private ChannelGroupRecommendViewModel channelViewModel;
    private CrawlerGroupModel crawlerGroupModel;
    private BizViewModel[] viewModels;
    private ChatSessionPageWindow page;
    private DefaultWindow window;

    /**
     * The loading view ends as soon as the IM module's session list is loaded (a logout empties
     * only the view model's list).
     */
    private final Observer<List<ChatSession>> sessionsLoadedObserver = new Observer<List<ChatSession>>() {
        @Override
        public void onChanged(@Nullable List<ChatSession> sessions) {
            if (sessions != null && page != null) {
                page.hideLoading();
            }
        }
    };

    public ChatSessionController(Environment environment, OfficialRoomController roomController) {
        super(environment);
        this.roomController = roomController;
        NotificationCenter.getGlobalInstance().register(NotificationDef.N_ACCOUNT_LOGOUT, this);
    }

    /**
     * A logout reopens the page's loading latch, so the next account's sessions load behind it.
     */
    @Override
    public void notify(Notification notification) {
        super.notify(notification);
        if (notification.id == NotificationDef.N_ACCOUNT_LOGOUT && page != null) {
            page.resetWhenAccountChange();
        }
    }

    /**
     * Pushes the chats page, made on the first call.
     */
    public void openChatsPage() {
        if (window == null) {
            Application application = (Application) getContext().getApplicationContext();
            sessionViewModel = new ChatSessionViewModel(application);
            suggestedViewModel = new SuggestedFriendViewModel(application);
            channelViewModel = new ChannelGroupRecommendViewModel(application);
            crawlerGroupModel = new CrawlerGroupModel(application);
            viewModels = new BizViewModel[]{sessionViewModel, suggestedViewModel, channelViewModel, crawlerGroupModel};

            window = new DefaultWindow(getContext(), this, "ChatSession");
            page = new ChatSessionPageWindow(getContext(), this, sessionViewModel, suggestedViewModel,
                channelViewModel, crawlerGroupModel, this, this, sessionConfig, window.getBaseLayer());
            window.getBaseLayer().addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
            ((ImModule) KvoModuleManager.getModule(ImModule.class)).getNormalChatSessions()
                .observeForever(sessionsLoadedObserver);
        }
        if (mWindowMgr.getCurrentWindow() != window) {
            mWindowMgr.pushWindow(window, false);
        }
    }

    // list callback

    /**
     * A public session opens its list; an official session (6, 13, 15) opens its message
     * page.
     */
    @Override
    public void onSessionClick(ChatSession session) {
        if (session == null) {
            return;
        }
        if (session instanceof PublicSession) {
            PublicSession publicSession = (PublicSession) session;
            PublicSessionWindow publicWindow = new PublicSessionWindow(getContext(), this, this,
                publicSession.getSessions(), publicSession, sessionConfig);
            mWindowMgr.pushWindow(publicWindow, true);
            return;
        }
        int type = session.getSessionType();
        if (type == 6 || type == 13 || type == 15) {
            roomController.openWindow(session.getUid());
        }
    }

    // window hooks

    @Override
    public void onWindowAttach(DefaultWindow w) {
        super.onWindowAttach(w);
        if (w == window) {
            for (BizViewModel viewModel : viewModels) {
                viewModel.onWindowAttach();
            }
        }
    }

    @Override
    public void onWindowShown(DefaultWindow w) {
        super.onWindowShown(w);
        if (w == window) {
            for (BizViewModel viewModel : viewModels) {
                viewModel.onWindowShow();
            }
            page.onShow();
        }
    }

    @Override
    public void onWindowHidden(DefaultWindow w) {
        super.onWindowHidden(w);
        if (w == window) {
            for (BizViewModel viewModel : viewModels) {
                viewModel.onWindowHide();
            }
            page.onHide();
        }
    }

    @Override
    public void onWindowDetach(DefaultWindow w) {
        super.onWindowDetach(w);
        if (w == window) {
            for (BizViewModel viewModel : viewModels) {
                viewModel.onWindowDetach();
            }
        }
    }

    // page lifecycle: the page is on screen (attached to the activity's window) or off it

    /**
     * The page is attached to the activity's window (once: the chats window stays): the view
     * models resume.
     */
    @Override
    public void onPageAttached() {
        if (viewModels != null) {
            for (BizViewModel viewModel : viewModels) {
                viewModel.onResume();
            }
        }
    }

    @Override
    public void onPageDetached() {
    }

    // title bar (hidden on the chats page)

    @Override
    public void onLeftBtnClick(View view) {
        if (getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    /**
     * Opens the friend search.
     */
    @Override
    public void onRightBtnClick(View view) {
        NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_POP_SEARCH_FRIENDS_PAGE));
    }
}
