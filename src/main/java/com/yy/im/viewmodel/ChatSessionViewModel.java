/*
 * Drives the chat list screen. It filters the IM module's session list and keeps four integer
 * status codes (fbState, sessionState, contactState and zaloState), which it merges into one
 * SessionDataState snapshot. It loads IFBService friends once fbState reaches 3, and it follows
 * users picked through IM_ADD_FRIENDS notifications. The status LiveData objects get their first
 * values in the constructor, before they are added as mediator sources, and updateSessionDataState
 * republishes the snapshot only when a code has changed. onWindowShow binds KVO on the platform
 * permission data and rechecks contacts and unread pushes, onWindowHide removes those bindings,
 * and onResume rechecks contacts only between the two.
 */
package com.yy.im.viewmodel;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.appsflyer.AppsFlyerEvent;
import com.yy.appbase.appsflyer.AppsFlyerHelper;
import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.kvo.CheckStatus;
import com.yy.appbase.kvo.moduledata.PlatformPermissionModuleData;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.kvomodule.module.PlatformPermissionModule;
import com.yy.appbase.push.tips.PushPermissionTipManager;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.env.RuntimeContext;
import com.yy.base.event.kvo.Kvo;
import com.yy.base.event.kvo.KvoEventIntent;
import com.yy.base.event.kvo.KvoMethodAnnotation;
import com.yy.base.event.kvo.KvoSource;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.IQueueTaskExecutor;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.FP;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.SharedPreferencesUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.emotion.base.emoji.EmojiManager;
import com.yy.hiyo.im.ContactUtils;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.hiyo.im.base.IFBService;
import com.yy.hiyo.im.base.OnGetFbFriendWithoutContactCallback;
import com.yy.hiyo.im.base.SuggestFriendData;
import com.yy.hiyo.login.base.IBindThirdPartyAccountCallBack;
import com.yy.hiyo.relation.base.IRelationService;
import com.yy.hiyo.relation.base.blacklist.IBlacklistService;
import com.yy.hiyo.relation.base.data.RelationInfo;
import com.yy.im.ImModuleData;
import com.yy.im.byteim.ImNotificationDef;
import com.yy.im.R;
import com.yy.im.model.ChatSession;
import com.yy.im.model.SearchFriend;
import com.yy.im.model.PinnedSession;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import java.util.ArrayList;
import java.util.List;

import net.ihago.bbs.srv.mgr.PostsNotice;
import net.ihago.room.srv.follow.EPath;

public class ChatSessionViewModel extends BizViewModel {
    public static long lastSuggestTime = 0;

    /**
     * Mirror the CheckStatus codes, so zaloState holds CheckStatus values (or 0), unlike fbState,
     * which uses its own codes 1 to 4.
     */
    public static final int UNAUTH_STATE = CheckStatus.UNAUTH;
    public static final int AUTH_STATE = CheckStatus.AUTH;
    /**
     * The KVO sources bound in onWindowShow. They are kept so that onWindowHide can remove the
     * same bindings, and they stay null until the first bind finds PlatformPermissionModuleData.
     */
    private CheckStatus facebookPermission = null;
    private CheckStatus zaloPermission = null;
    /**
     * Stored only; setPostsNotice also republishes the state snapshot.
     */
    private PostsNotice postsNotice;

    /**
     * Immutable in use: updateSessionDataState always builds a new instance rather than changing
     * fields, so each emission is a fresh object that observers can compare with the previous one.
     */
    public static class SessionDataState {
        public int fbState;
        public int sessionState;
        public int contactState;
        public int zaloState;

        public SessionDataState(int fbState, int sessionState, int contactState, int zaloState) {
            this.fbState = fbState;
            this.sessionState = sessionState;
            this.contactState = contactState;
            this.zaloState = zaloState;
        }

        @Override
        public String toString() {
            return "SessionDataState{" +
                "mFbState=" + fbState +
                ", mSessionState=" + sessionState +
                ", mContactState=" + contactState +
                ", mZaloState=" + zaloState +
                '}';
        }
    }

    /**
     * Holds the filtered list built in observeNormalSessions. It is written with postValue, so the
     * module callback may run on any thread.
     */
    private final MutableLiveData<List<ChatSession>> sessionList = new MutableLiveData<>();
    private MutableLiveData<List<SearchFriend>> fbFriendList = new MutableLiveData<>();
    private MutableLiveData<List<SearchFriend>> searchFriends = new MutableLiveData<>();

    /**
     * fbState codes: 1 initial or other, 2 unauthorized, 3 authorized (starts the friend import),
     * 4 expired (from CheckStatus.EXPIRE or import error 101).
     */
    private MutableLiveData<Integer> fbState = new MutableLiveData<>();
    /**
     * sessionState codes: 0 before any data, 1 when the module list is null or empty, 2 otherwise.
     */
    private MutableLiveData<Integer> sessionState = new MutableLiveData<>();
    /**
     * contactState is 0 before the first check, then 1 without contact permission and 2 with it.
     * No sources are added to this MediatorLiveData, so it behaves as a plain MutableLiveData.
     */
    MutableLiveData<Integer> contactState = new MediatorLiveData<>();
    private MutableLiveData<Integer> zaloState = new MediatorLiveData<>();
    /**
     * Combines the four codes above. Its sources only deliver while the mediator itself has an
     * active observer.
     */
    private MediatorLiveData<SessionDataState> sessionDataState = new MediatorLiveData<>();

    //首页推荐好友区域是否已经关闭
    public ObservableField<Boolean> closed = new ObservableField<>(false);
    /**
     * Recomputed on every window attach from the stored next-open time in shouldShowSuggest.
     */
    public ObservableBoolean showSuggest = new ObservableBoolean(true);

    private long suggestNextOpenTime = 0;
    /**
     * Starts with one string and is switched to R.string.b each time updateSessionDataState
     * publishes a changed snapshot.
     */
    public ObservableField<String> statusText = new ObservableField<>(ResourceUtils.getString(R.string.l));

    private IQueueTaskExecutor taskExecutor = YYTaskExecutor.createAQueueExcuter();

    /**
     * Set true in onWindowShow and false in onWindowHide; onResume reads it to decide whether to
     * recheck contacts.
     */
    private boolean windowShown = false;

    /**
     * 绑定成功的回调接口
     */
    public interface BindSuccessListener {
        void onBindSuccess();
    }

    /**
     * Null-checked before use, so leaving it unset only skips the callback; the toast and the
     * report still happen.
     */
    BindSuccessListener bindSuccessListener;


    /**
     * Each outcome is posted to the main thread before it touches the listener or shows a toast,
     * so the thread that delivers the result does not matter.
     */
    private IBindThirdPartyAccountCallBack bindCallback = new IBindThirdPartyAccountCallBack() {
        @Override
        public void onSuccess() {
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    if (null != bindSuccessListener) {
                        bindSuccessListener.onBindSuccess();
                    }
                    ToastUtils.showToast(RuntimeContext.sApplicationContext, R.string.tryim, 1);

                    // fb绑定成功上报
                    HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20023781").put("function_id", "fb_guide_success"));
                }
            });
        }

        @Override
        public void onCancel() {
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(RuntimeContext.sApplicationContext, R.string.C, 1);
                }
            });
        }

        @Override
        public void onError(int errorCode, Exception error) {
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    // Four known error codes each map to their own message string; any other code
                    // falls through to R.string.E.
                    if (errorCode == 20410) {
                        ToastUtils.showToast(RuntimeContext.sApplicationContext, ResourceUtils.getString(R.string.G), 1);
                    } else if (errorCode == 20413) {
                        ToastUtils.showToast(RuntimeContext.sApplicationContext, ResourceUtils.getString(R.string.F), 1);
                    } else if (errorCode == 20412) {
                        ToastUtils.showToast(RuntimeContext.sApplicationContext, ResourceUtils.getString(R.string.H), 1);
                    } else if (errorCode == 20422) {
                        ToastUtils.showToast(RuntimeContext.sApplicationContext, ResourceUtils.getString(R.string.newim), 1);
                    } else {
                        ToastUtils.showToast(RuntimeContext.sApplicationContext, ResourceUtils.getString(R.string.E), 1);
                    }
                }
            });
        }
    };


    /**
     * Unlike updateSessionDataState, this always sets a new snapshot, even when no code changed,
     * so observers redraw. It uses setValue, which LiveData only allows on the main thread. The
     * four getValue results are unboxed to int, which works because the constructor gives every
     * code a value.
     */
    public void setPostsNotice(PostsNotice postsNotice) {
        this.postsNotice = postsNotice;

        SessionDataState state = new SessionDataState(fbState.getValue(),
            sessionState.getValue(), contactState.getValue(), zaloState.getValue());
        sessionDataState.setValue(state);
    }

    /**
     * Order matters here: the codes get their first values before the fbState observer and the
     * mediator sources are attached. observeForever and addSource then deliver those values first.
     * Session observation waits for the KVO environment through a callback if it is not ready yet.
     */
    public ChatSessionViewModel(@NonNull Application application) {
        super(application);

        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_ADD_FRIENDS, this);

        // These match the codes used later: fbState 1 is the same value that
        // onFacebookPermissionChange sets for states it does not recognise.
        fbState.setValue(1);
        zaloState.setValue(0);
        sessionState.setValue(0);
        contactState.setValue(0);
        if (KvoModuleManager.isKvoInitEnved()) {
            observeNormalSessions();
        } else {
            KvoModuleManager.addInitEnvCallback(new KvoModuleManager.InitEnvCallback() {
                @Override
                public void onInitEnv() {
                    observeNormalSessions();
                }
            });
        }


        // Has no lifecycle owner, so it reacts to every change, even while the window is hidden.
        // Attaching it delivers the current value 1 at once, which matches neither branch, so
        // nothing happens until a permission or error changes it.
        fbState.observeForever(new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer state) {
                if (state == null) {
                    return;
                }

                if (state == 3) {
                    importFacebookFriends();
                } else if (state == 2 || state == 4) {
                    fbFriendList.setValue(new ArrayList());
                }
            }
        });


        // 任一状态变化时合并为sessionDataState
        sessionDataState.addSource(sessionState, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                // Each source funnels into the same comparison. When the mediator first becomes
                // active, all four sources deliver their current values. The first call finds no
                // snapshot and builds {1,0,0,0}; the next three see equal codes and publish
                // nothing.
                updateSessionDataState();
            }
        });
        sessionDataState.addSource(fbState, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                updateSessionDataState();
            }
        });
        sessionDataState.addSource(contactState, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                updateSessionDataState();
            }
        });
        sessionDataState.addSource(zaloState, new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer integer) {
                MLog.error("vanda", "mSessionDataState mZaloState = " + integer);
                updateSessionDataState();
            }
        });

        loadClosedState();
        initEmoji();
    }

    /**
     * If ImModule is not available, nothing is observed and sessionState stays at 0.
     */
    private void observeNormalSessions() {
        ImModule module = (ImModule) KvoModuleManager.getModule(ImModule.class);
        if (module != null) {
            // Hidden sessions are dropped, and each pinned session is moved to
            // the front. Because each one is inserted at index 0, they end up in reverse order:
            // [A, X1, B, X2] becomes [X2, X1, A, B], where X1 and X2 are PinnedSession.
            module.getNormalChatSessions().observeForever(sessions -> {
                // Counts hidden sessions too, so a list that holds only hidden sessions gives
                // sessionState 2 together with an empty sessionList.
                sessionState.postValue(FP.empty(sessions) ? 1 : 2);
                // A null list still posts sessionState 1 but leaves sessionList as it was.
                if (sessions != null) {
                    List<ChatSession> localSessions = new ArrayList<>();
                    for (ChatSession session : sessions) {
                        if (session.isHidden()) {
                            continue;
                        }

                        if (session instanceof PinnedSession) {
                            localSessions.add(0, session);
                            continue;
                        }
                        localSessions.add(session);
                    }
                    sessionList.postValue(localSessions);
                }
            });
        }
    }

    private void initEmoji() {
        //初始化emoji emojiManager
        EmojiManager.INSTANCE.init();
    }


    /**
     * The area starts closed after at least two closes, or when the last close was within the past
     * 24 hours (86400000 ms). For example, one close three hours ago gives closed, and one close
     * 25 hours ago gives open. With no stored keys both values are 0, so it starts open.
     */
    private void loadClosedState() {

        long closeTimemillis = prefs().getLong("contact_close_timemillis", 0L);
        int closeTimes = prefs().getInt("contact_close_times", 0);
        boolean initClosed = closeTimes >= 2 || closeTimemillis > (System.currentTimeMillis() - 86400000);

        if (MLog.isLogLevelAboveDebug()) {
            MLog.debug("ChatSessionViewModel", "closeTimemillis = " + closeTimemillis + ", closeTimes = "
                + closeTimes + ", initClosed = " + initClosed);
        }
        closed.set(initClosed);
    }

    /**
     * Looked up again on each call through the shared utility, using the private "chats" file.
     */
    private SharedPreferences prefs() {
        return SharedPreferencesUtils.INSTANCE.getSharedPreferences(getApplication(), "chats", Context.MODE_PRIVATE);
    }

    public MutableLiveData<List<SearchFriend>> getSearchFriends() {
        return searchFriends;
    }

    public MutableLiveData<SessionDataState> getSessionDataState() {
        return sessionDataState;
    }

    public MutableLiveData<List<ChatSession>> getSessionList() {
        return sessionList;
    }

    public MutableLiveData<List<SearchFriend>> getFbFriends() {
        return fbFriendList;
    }

    /**
     * Same as refreshContactState: the result is moved to the main thread because setValue must
     * run there. With no context, contactState keeps its current value.
     */
    private void checkContactPermission() {
        if (getContext() == null) {
            return;
        }
        ContactUtils.hasContactPermission(getContext(), new ContactUtils.IContactPermissionCheckCallBack() {
            @Override
            public void onHasContactPermissionCallBack(boolean hasPermission) {
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (contactState != null) {
                            contactState.setValue(hasPermission ? 2 : 1);
                        }
                    }
                });
            }
        });
    }

    /**
     * Publishes only when some code differs from the last snapshot. Example: the snapshot
     * {1,0,0,0} and sessionState becoming 2 produce {1,2,0,0} and reset statusText; posting 2
     * again reaches this method but changes nothing. The int fields are compared against unboxed
     * Integer values, so all four LiveData values must be non-null.
     */
    private void updateSessionDataState() {
        SessionDataState oldData = sessionDataState.getValue();
        if (oldData == null || oldData.fbState != fbState.getValue() || oldData.sessionState != sessionState.getValue()
            || oldData.zaloState != zaloState.getValue() || oldData.contactState != contactState.getValue()) {
            statusText.set(ResourceUtils.getString(R.string.b));
            SessionDataState state = new SessionDataState(fbState.getValue(),
                sessionState.getValue(), contactState.getValue(), zaloState.getValue());
            MLog.info("vanda", "changeState sessionDataState = " + state);
            sessionDataState.setValue(state);
        }
    }


    /**
     * Only IM_ADD_FRIENDS is handled, and the type of extObj picks the path. The SuggestFriendData
     * path reports Add_Friend_Request after following; the SearchFriend path reports it only when
     * handleSearchFriend actually follows.
     */
    @Override
    public void notify(Notification notification) {
        super.notify(notification);

        if (notification == null) {
            return;
        }

        if (notification.id == ImNotificationDef.IM_ADD_FRIENDS
            && notification.extObj instanceof SearchFriend) {
            handleSearchFriend((SearchFriend) notification.extObj);
        } else if (notification.id == ImNotificationDef.IM_ADD_FRIENDS
            && notification.extObj instanceof SuggestFriendData) {
            handleSuggestFriend((SuggestFriendData) notification.extObj);
            AppsFlyerHelper.INSTANCE.reportEvent(new AppsFlyerEvent().eventId("Add_Friend_Request"));
        }
    }


    /**
     * friend must be non-null; notify ensures this with instanceof. The view state picks the
     * action: 0 follows unless the user is blacklisted, 2 goes to handlePendingFriend, 4 opens the
     * add-friends page, and any other value does nothing.
     */
    public void handleSearchFriend(SearchFriend friend) {
        if (friend.getViewState() == 0) {
            if (isBlacklisted(friend.getUid())) {  // 点击用户在黑名单中，提示
                ToastUtils.showToast(getContext(), ResourceUtils.getString(R.string.Z), 0);
            } else {  // 关注对方
                followFriend(friend);
                AppsFlyerHelper.INSTANCE.reportEvent(new AppsFlyerEvent().eventId("Add_Friend_Request"));
            }
        } else if (friend.getViewState() == 2) {
            handlePendingFriend(friend);
        } else if (friend.getViewState() == 4) {
            MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.OPEN_NEW_ADD_FRIENDS_PAGE);
        }
    }

    // 检测是否在黑名单中
    private boolean isBlacklisted(long uid) {
        // Asks the blacklist service synchronously and reads the flag from its result object.
        return ServiceManagerProxy.getService(IBlacklistService.class).isInBlacklist(uid).getInBlacklist();
    }

    // 求关注
    private void handleSuggestFriend(SuggestFriendData data) {
        if (data == null) return;
        RelationInfo relationInfo = ServiceManagerProxy.getInstance().getService(IRelationService.class).getRelationLocal(data.mFriend.getUid());
        ServiceManagerProxy.getInstance().getService(IRelationService.class).requestFollow(relationInfo, EPath.PATH_OLD_FRIENDS.getValue());
        reportAddFriend();
    }

    private void handlePendingFriend(SearchFriend friend) {
    }

    // 关注好友
    private void followFriend(SearchFriend friend) {
        if (friend == null) return;
        RelationInfo relationInfo = ServiceManagerProxy.getInstance().getService(IRelationService.class).getRelationLocal(friend.getUid());
        ServiceManagerProxy.getInstance().getService(IRelationService.class).requestFollow(relationInfo, EPath.PATH_OLD_FRIENDS.getValue());
        reportAddFriend();

    }

    /**
     * Both follow paths end here, so a suggested-friend follow sends add_friend as well as the
     * Add_Friend_Request event from notify, and may show the push-permission dialog with source
     * ADD_FRIEND.
     */
    private void reportAddFriend() {
        AppsFlyerHelper.INSTANCE.reportEvent(new AppsFlyerEvent().eventId("add_friend"));
        PushPermissionTipManager.INSTANCE.checkToShowPushDialog(PushPermissionTipManager.Source.ADD_FRIEND);
    }

    /**
     * Guests get no prompt. Other users get the push-permission check with source IM only when the
     * normal-session unread count is above zero. If KVO is not ready, the check waits in an init
     * callback, and each call made before initialization adds another one.
     */
    private void checkPushForUnread() {
        if (AccountUtil.isLoginByGuest()) return;

        Runnable runnable = () -> {
            ImModuleData moduleData = (ImModuleData) KvoModuleManager.getModuleData(ImModule.class);
            if (moduleData != null && moduleData.mNormalSessionUnread.getCount() > 0) {
                PushPermissionTipManager.INSTANCE.checkToShowPushDialog(PushPermissionTipManager.Source.IM);
            }
        };
        if (KvoModuleManager.isKvoInitEnved()) {
            runnable.run();
        } else {
            KvoModuleManager.addInitEnvCallback(runnable::run);
        }
    }

    @Override
    public void onWindowAttach() {
        super.onWindowAttach();
        // Reads the stored time on each attach, so a next-open time that has passed brings the
        // suggestion area back.
        showSuggest.set(shouldShowSuggest());
    }


    @Override
    public void onResume() {
        super.onResume();

        // The contact permission is rechecked only while the window is shown, as tracked by
        // onWindowShow and onWindowHide.
        if (windowShown) {
            checkContactPermission();
        }
    }


    /**
     * Runs when fbState becomes 3. The uid-only callback is ignored. On success, null entries are
     * skipped and each user becomes a SearchFriend with the fb tag and from-type 3. The local list
     * shadows the field, which is why the field is reached through ChatSessionViewModel.this.
     */
    private void importFacebookFriends() {
        IFBService service = getServiceManager().getService(IFBService.class);
        service.getFBFriendListWithoutContacts(new OnGetFbFriendWithoutContactCallback() {
            @Override
            public void onGetFriendListUids(List<Long> uids) {
            }

            @Override
            public void onGetFbFriendSuccess(List<UserInfoBean> friends, List<Long> uids) {
                MLog.info("ChatSessionViewModel", "get facebook friendlist success, size is " + (friends != null ? friends.size() : 0));
                // An empty or null result keeps whatever list was posted before.
                if (friends == null || friends.isEmpty()) {
                    return;
                }

                List<SearchFriend> fbFriendList = new ArrayList<>();

                for (UserInfoBean info : friends) {
                    if (info == null) {
                        continue;
                    }
                    SearchFriend searchFriend = new SearchFriend();
                    searchFriend.setAvatarUrl(info.getAvatar());
                    searchFriend.setName(info.getNick());
                    searchFriend.setUid(info.getUid());
                    searchFriend.setFacebookTag(true);
                    searchFriend.setAddress(info.getLastLoginLocation());
                    searchFriend.setSex(info.getSex());
                    searchFriend.setFromType(3);
                    fbFriendList.add(searchFriend);
                }
                ChatSessionViewModel.this.fbFriendList.postValue(fbFriendList);
            }

            @Override
            public void onError(int errCode, String msg) {
                // Posting 4 reaches the fbState observer, which then clears fbFriendList, so an
                // expired token empties the friend list without a toast.
                if (errCode == 101) {    //fb accesstoken过期
                    ChatSessionViewModel.this.fbState.postValue(4);
                } else {
                    YYTaskExecutor.postToMainThread(() ->
                        ToastUtils.showToast(RuntimeContext.sApplicationContext, ResourceUtils.getString(R.string.cS), 0));

                    MLog.info("ChatSessionViewModel",
                        "handleFacebookFriendList error code =%d,msg=%s", errCode, msg);
                }
            }
        });
    }

    /**
     * Clears the three lists and resets the codes. sessionState goes to 1, the empty-list code,
     * rather than the initial 0, and contactState keeps its value. Each change reaches
     * updateSessionDataState while the mediator is active. All calls use setValue, so this must
     * run on the main thread.
     */
    @Override
    protected void resetWhenLogout() {
        super.resetWhenLogout();
        MLog.info("ChatSessionViewModel", "resetWhenLogout");
        // 登出之后的数据处理
        sessionList.setValue(new ArrayList<>());
        fbFriendList.setValue(new ArrayList<>());
        searchFriends.setValue(new ArrayList<>());
        fbState.setValue(1);
        zaloState.setValue(0);
        sessionState.setValue(1);
    }


    /**
     * windowShown is set first so that later onResume calls recheck contacts. Both permission
     * binds push the current state into the module, and the contact state is refreshed each time
     * the window is shown.
     */
    @Override
    public void onWindowShow() {
        super.onWindowShow();
        windowShown = true;
        checkPushForUnread();
        bindZaloPermission();
        bindFacebookPermission();
        refreshContactState();
    }

    /**
     * The stored references stay set after unbinding, so the next onWindowShow rebinds to whatever
     * the module data holds then.
     */
    @Override
    public void onWindowHide() {
        super.onWindowHide();
        windowShown = false;
        if (facebookPermission != null) {
            Kvo.removeKvoBinding(facebookPermission, this, "onFacebookPermissionChange");
        }
        if (zaloPermission != null) {
            Kvo.removeKvoBinding(zaloPermission, this, "onZaloPermissionChange");
        }
    }

    /**
     * Does nothing unless the module data is PlatformPermissionModuleData. The binding is removed
     * before it is added, so repeated shows never register the same method twice.
     */
    private void bindFacebookPermission() {
        KvoSource kvoSource = KvoModuleManager.getModuleData(PlatformPermissionModule.class);
        if (kvoSource instanceof PlatformPermissionModuleData) {
            PlatformPermissionModuleData data = (PlatformPermissionModuleData) kvoSource;
            facebookPermission = data.facebookState;
            Kvo.removeKvoBinding(facebookPermission, this, "onFacebookPermissionChange");
            Kvo.addKvoBinding(facebookPermission, this, "onFacebookPermissionChange");
            applyFacebookPermission();
        }
    }

    private void bindZaloPermission() {
        KvoSource kvoSource = KvoModuleManager.getModuleData(PlatformPermissionModule.class);
        if (kvoSource instanceof PlatformPermissionModuleData) {
            PlatformPermissionModuleData data = (PlatformPermissionModuleData) kvoSource;
            zaloPermission = data.zaloState;
            Kvo.removeKvoBinding(zaloPermission, this, "onZaloPermissionChange");
            Kvo.addKvoBinding(zaloPermission, this, "onZaloPermissionChange");
            applyZaloPermission();
        }
    }

    /**
     * Passes the current permissionState to the module. The module is cast without a check, so it
     * must be registered.
     */
    private void applyFacebookPermission() {
        if (facebookPermission != null) {
            ((PlatformPermissionModule) KvoModuleManager.getModule(PlatformPermissionModule.class))
                .facebookPermission(facebookPermission.permissionState);
        }
    }

    private void applyZaloPermission() {
        if (zaloPermission != null) {
            ((PlatformPermissionModule) KvoModuleManager.getModule(PlatformPermissionModule.class))
                .facebookPermission(zaloPermission.permissionState);
        }
    }

    /**
     * Reads the stored CheckStatus rather than the intent. UNCHECK is ignored, so fbState keeps
     * its last value. Example: AUTH sets 3 and starts the friend import; EXPIRE sets 4 and clears
     * the list. It uses setValue, which LiveData only allows on the main thread.
     */
    @KvoMethodAnnotation(name = "permissionState", sourceClass = CheckStatus.class, thread = 1)
    public void onFacebookPermissionChange(KvoEventIntent intent) {
        if (facebookPermission == null || facebookPermission.permissionState == CheckStatus.UNCHECK) {
            return;
        }

        MLog.info("ChatSessionViewModel", "onFacebookPermissionChange state: %s", facebookPermission.permissionState);
        if (facebookPermission.permissionState == CheckStatus.EXPIRE) {
            fbState.setValue(4);
        } else if (facebookPermission.permissionState == CheckStatus.UNAUTH) {
            fbState.setValue(2);
        } else if (facebookPermission.permissionState == CheckStatus.AUTH) {
            fbState.setValue(3);
        } else {
            fbState.setValue(1);
        }
    }

    /**
     * UNCHECK is ignored, AUTH and UNAUTH are stored as their CheckStatus codes, and every other
     * state resets zaloState to 0.
     */
    @KvoMethodAnnotation(name = "permissionState", sourceClass = CheckStatus.class, thread = 1)
    public void onZaloPermissionChange(KvoEventIntent intent) {
        if (zaloPermission == null || zaloPermission.permissionState == CheckStatus.UNCHECK) {
            return;
        }

        MLog.info("ChatSessionViewModel", "onZaloPermissionChange state: %s", zaloPermission.permissionState);
        if (zaloPermission.permissionState == CheckStatus.UNAUTH) {
            zaloState.setValue(UNAUTH_STATE);
        } else if (zaloPermission.permissionState == CheckStatus.AUTH) {
            zaloState.setValue(AUTH_STATE);
        } else {
            zaloState.setValue(0);
        }
    }

    /**
     * Checks asynchronously; the result is posted to the main thread and stored as 2 when
     * permission is granted or 1 when it is not. With no context nothing changes.
     */
    private void refreshContactState() {
        if (getContext() != null) {
            ContactUtils.hasContactPermission(getContext(), new ContactUtils.IContactPermissionCheckCallBack() {
                @Override
                public void onHasContactPermissionCallBack(boolean hasPermission) {
                    YYTaskExecutor.postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            if (contactState != null) {
                                contactState.setValue(hasPermission ? 2 : 1);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * A missing setting reads as 0, so the area shows. It also shows once the stored time is at or
     * before now; a time one hour ahead hides it. The value read is cached in suggestNextOpenTime.
     */
    private boolean shouldShowSuggest() {
        suggestNextOpenTime = AccountUtil.getAccountSetting().getLong("suggestedFriend_nextOpenData", 0);
        if (suggestNextOpenTime <= System.currentTimeMillis()) {
            return true;
        }
        return false;
    }
}
