/*
 * Drives a friend search screen by keeping observable fields for the keyword, title, subtitle and
 * placeholder, empty and invite flags in step with results from a paged nickname search.
 * Pull-to-refresh runs the search from offset 0, and the endless-scroll listener requests the next
 * page of 10. Each response is filtered and tagged, then posted to searchResults, whose observer
 * switches the screen out of its placeholder state. A timeout task, posted when a search starts
 * and removed when it answers, ends the loading state if nothing arrives. Window attach and detach
 * reset the screen state and hook two result lists from a chat session view model into a merged
 * list with group headers.
 */
package com.yy.im.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.appbase.account.AccountUtil;
import com.yy.appbase.http.BaseResponseBean;
import com.yy.appbase.http.INetRespCallback;
import com.yy.appbase.kvo.UserInfoKS;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.UserInfoModule;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.service.callback.OnProfileCallback;
import com.yy.appbase.ui.widget.EndlessListScrollListener;
import com.yy.appbase.ui.widget.status.CommonStatusLayout;
import com.yy.base.event.kvo.Kvo;
import com.yy.base.event.kvo.KvoEventIntent;
import com.yy.base.event.kvo.KvoMethodAnnotation;
import com.yy.base.logger.MLog;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.base.utils.ResourceUtils;
import com.yy.base.utils.ToastUtils;
import com.yy.base.utils.network.NetworkUtils;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.im.ImRepository;
import com.yy.hiyo.relation.base.IRelationService;
import com.yy.im.R;
import com.yy.im.byteim.ImNotificationDef;
import com.yy.im.model.SearchFriend;
import com.yy.im.model.FriendGroupHeader;
import com.yy.im.model.doim.SearchFriendPage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;

public class SearchFriendViewModel extends BizViewModel {
    /**
     * Only type 1 allows load-more; notify sets it from IM_SET_SEARCH_TYPE or
     * IM_POP_SEARCH_FRIENDS_PAGE, and any missing or non-Integer value counts as 1.
     */
    private int searchType = 1;
    /**
     * Copies of the two source lists, kept so updateMergedResults can rebuild the merged list when
     * either source changes.
     */
    private List<SearchFriend> firstResults = new ArrayList<>();
    private List<SearchFriend> secondResults = new ArrayList<>();
    private MediatorLiveData<List<SearchFriend>> mergedResults = new MediatorLiveData<>();

    MutableLiveData<List<SearchFriend>> searchResults = new MutableLiveData<>();
    public ObservableField<String> keyword = new ObservableField<>("");
    public ObservableBoolean noResult = new ObservableBoolean(true);
    public ObservableField<String> title = new ObservableField<>("");
    public ObservableField<String> subtitle = new ObservableField<>("");
    public ObservableBoolean showPlaceholder = new ObservableBoolean(true);
    public ObservableBoolean showInvite = new ObservableBoolean(true);
    /**
     * Start offset of the last page that loaded successfully; the next page is requested at this
     * value plus 10.
     */
    int currentOffset = 0;

    {
        // Both ids arrive in notify, where they set searchType and canLoadMore.
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_SET_SEARCH_TYPE, this);
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_POP_SEARCH_FRIENDS_PAGE, this);
        // observeForever has no lifecycle owner, so every posted value runs this observer,
        // including the empty list set on window detach: the screen leaves placeholder mode and
        // shows the results title.
        searchResults.observeForever(new Observer<List<SearchFriend>>() {
            @Override
            public void onChanged(@Nullable List<SearchFriend> searchFriends) {
                noResult.set(searchFriends == null || searchFriends.isEmpty());
                showPlaceholder.set(false);
                showInvite.set(false);
                title.set(ResourceUtils.getString(R.string.aL));
                subtitle.set("");
            }
        });
        keyword.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable observable, int i) {
                // The placeholder with the user's own nick and vid comes back only when the
                // keyword is cleared and no results are shown; with results still listed, clearing
                // the keyword changes nothing here.
                if ((searchResults == null || searchResults.getValue() == null || searchResults.getValue().isEmpty()) && TextUtils.isEmpty(keyword.get())) {
                    noResult.set(true);
                    showPlaceholder.set(true);
                    // Guest logins never see the invite entry.
                    if (AccountUtil.isLoginByGuest()) {
                        showInvite.set(false);
                    } else {
                        showInvite.set(true);
                    }
                    // userInfo is null until loadUserInfo runs on attach, so before that the title
                    // and subtitle become empty strings.
                    title.set(userInfo != null ? userInfo.nick : "");
                    subtitle.set(userInfo != null ? String.valueOf(userInfo.vid): "");
                }
            }
        });
        // These observers are only created here; onWindowAttach registers them as sources of
        // mergedResults.
        firstResultsObserver = new Observer<List<SearchFriend>>() {
            @Override
            public void onChanged(@Nullable List<SearchFriend> searchFriends) {
                firstResults.clear();
                if (searchFriends != null) {
                    firstResults.addAll(searchFriends);
                }
                updateMergedResults();
            }
        };
        secondResultsObserver = new Observer<List<SearchFriend>>() {
            @Override
            public void onChanged(@Nullable List<SearchFriend> searchFriends) {
                secondResults.clear();
                if (searchFriends != null) {
                    secondResults.addAll(searchFriends);
                }
                updateMergedResults();
            }
        };
    }

    public ObservableBoolean loading = new ObservableBoolean(false);

    private WeakReference<PullToRefreshListView> listViewRef;
    private WeakReference<CommonStatusLayout> statusLayoutRef;
    FriendListViewModel friendListViewModel;
    private ChatSessionViewModel chatSessionViewModel;

    /**
     * Runs 10 seconds after a search starts unless the response removes it first, and onError runs
     * it at once, so a timeout and a failed request both end in the same toast and loading reset.
     */
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            ToastUtils.showToast(getApplication(), ResourceUtils.getString(R.string.q), 0);
            finishLoading();
        }
    };

    ObservableBoolean canLoadMore = new ObservableBoolean(false);
    private EndlessListScrollListener.EndlessListener loadMoreListener = new EndlessListScrollListener.EndlessListener() {
        @Override
        public void onLoadData() {
            // For example, after a first page at offset 0 this asks for offset 10, and after that
            // page loads it asks for offset 20.
            if (searchType == 1) {
                searchFriends(keyword.get(), currentOffset + 10);
            }
        }

        @Override
        public boolean shouldLoadData() {
            // searchFriends sets this to false when a request starts, which stops the scroll
            // listener from firing again while a page is still loading.
            return canLoadMore.get();
        }
    };

    private PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new PullToRefreshBase.OnRefreshListener<ListView>() {
        @Override
        public void onRefresh(PullToRefreshBase<ListView> refreshView) {
            // Offset 0 means the response replaces the list instead of appending to it.
            searchFriends(keyword.get(), 0);
        }
    };

    public PullToRefreshBase.OnRefreshListener<ListView> getRefreshListener() {
        return refreshListener;
    }

    public void setListView(PullToRefreshListView listView) {
        // Views are held weakly so this view model does not keep a detached list or status layout
        // alive; every use checks for a cleared reference.
        listViewRef = new WeakReference<>(listView);
    }

    public void setStatusLayout(CommonStatusLayout statusLayout) {
        statusLayoutRef = new WeakReference<>(statusLayout);
    }

    public SearchFriendViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Posted to the main thread because the callers, the network callback and the timeout task,
     * may run elsewhere.
     */
    final void finishLoading() {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (listViewRef != null && listViewRef.get() != null) {
                    listViewRef.get().onRefreshComplete();
                }
                if (statusLayoutRef != null && statusLayoutRef.get() != null) {
                    statusLayoutRef.get().hideLoading();
                }
            }
        });
    }

    final void scrollToTop() {
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                if (listViewRef != null && listViewRef.get() != null) {
                    // Selection 0 moves the inner ListView back to its first row after a fresh
                    // search.
                    listViewRef.get().getRefreshableView().setSelection(0);
                }
            }
        });
    }

    private Observer<List<SearchFriend>> firstResultsObserver;
    private Observer<List<SearchFriend>> secondResultsObserver;

    /**
     * A header row goes before each non-empty group, and an empty group adds nothing. If both
     * groups are empty, the merged value is an empty list. The list is raw because it mixes
     * FriendGroupHeader headers with SearchFriend items.
     */
    private void updateMergedResults() {
        List results = new ArrayList<>();
        if (!firstResults.isEmpty()) {
            results.add(new FriendGroupHeader(ResourceUtils.getString(R.string.bW)));
            results.addAll(firstResults);
        }
        if (!secondResults.isEmpty()) {
            results.add(new FriendGroupHeader(ResourceUtils.getString(R.string.forim)));
            results.addAll(secondResults);
        }
        mergedResults.setValue(results);
    }

    private void searchFriends(String keyword, int start) {
        // Null, empty or whitespace-only keywords make no request and leave the current state
        // unchanged.
        String searchKeyword = keyword != null ? keyword.trim() : "";
        if (TextUtils.isEmpty(searchKeyword)) {
            return;
        }
        canLoadMore.set(false);
        // With no network the toast is shown but the request still goes out, so the timeout or
        // onError ends the loading state.
        if (!NetworkUtils.isNetworkAvailable(getApplication())) {
            ToastUtils.showToast(getApplication(), ResourceUtils.getString(R.string.q), 0);
        }

        if (statusLayoutRef != null && statusLayoutRef.get() != null) {
            statusLayoutRef.get().showLoading();
        }
        MLog.info("SearchFriendViewModel", "search friend with nick:" + searchKeyword + ", from:" + start);
        // Removing first keeps only one pending timeout when a new search starts before the
        // previous one has answered.
        YYTaskExecutor.removeTask(timeoutTask);
        YYTaskExecutor.postToMainThread(timeoutTask, 10000L);
        ImRepository.searchFriendsWithNick(searchKeyword, start, 10, new INetRespCallback<SearchFriendPage>() {
            @Override
            public void onResponse(String url, BaseResponseBean<SearchFriendPage> response, int appCode) {
                YYTaskExecutor.removeTask(timeoutTask);
                // The loading and placeholder reset happens for every response, whether it
                // succeeded or not.
                YYTaskExecutor.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        finishLoading();
                        showPlaceholder.set(false);
                        showInvite.set(false);
                    }
                });
                if (response != null && response.isSuccess() && response.data != null) {
                    MLog.info("SearchFriendViewModel", "search friend with nick:" + searchKeyword + " success!size is "
                        + (response.data.doim != null ? response.data.doim.size() : 0));
                    // The offset only advances on success, so after a failed page the next
                    // load-more asks for the same page again.
                    currentOffset = start;
                    List<SearchFriend> list = response.data.doim;
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // The size is checked before filtering, so a full page of 10 that contained
                    // the user's own entry still allows another page; any page shorter than 10
                    // ends paging.
                    canLoadMore.set(list.size() >= 10);
                    List<Long> uidList = new ArrayList<>();
                    if (friendListViewModel != null) {
                        uidList = friendListViewModel.getFriendUids();
                    }
                    Iterator<SearchFriend> itr = list.iterator();
                    while (itr.hasNext()) {
                        SearchFriend item = itr.next();
                        // Null entries and the signed-in user's own entry are removed, so a page
                        // can show fewer rows than it returned.
                        if (item == null || item.getUid() == AccountUtil.getUid()) {
                            itr.remove();
                        } else {
                            item.setFrom(String.valueOf(item.getVid()));
                            item.setFromType(2);
                            // Each remaining item takes its relation from the local relation
                            // service, and view state 5 marks uids found in the friend list that
                            // refreshFriendList loaded on attach.
                            item.setRelation(ServiceManagerProxy.getService(IRelationService.class).getRelationLocal(item.getUid()));
                            if (uidList.contains(item.getUid())) {
                                item.setViewState(5);
                            }
                        }
                    }
                    // postValue is used because this callback may not be on the main thread;
                    // searchResults only changes once the post is delivered.
                    if (start == 0) {
                        //刷新结果
                        searchResults.postValue(list);
                        scrollToTop();
                    } else {
                        //加载更多
                        List<SearchFriend> currentList = searchResults.getValue();
                        if (currentList == null) {
                            currentList = new ArrayList<>();
                        }
                        currentList.addAll(list);
                        searchResults.postValue(currentList);
                    }
                } else {
                    MLog.info("SearchFriendViewModel", "search friend with nick:" + searchKeyword + " fail! responce :" + url);
                }
            }

            @Override
            public void onError(Call call, Exception e, int appCode) {
                YYTaskExecutor.removeTask(timeoutTask);
                // Running the timeout task at once shows the toast and ends loading without
                // waiting 10 seconds.
                YYTaskExecutor.postToMainThread(timeoutTask);
            }
        });
    }

    public MutableLiveData<List<SearchFriend>> getSearchResults() {
        return searchResults;
    }

    @Override
    public void onWindowDetach() {
        super.onWindowDetach();
        // Clearing the keyword comes first, while results may still be present, so the keyword
        // callback does not bring back the placeholder.
        keyword.set("");
        // setValue calls the observer straight away, so this must run on the main thread.
        searchResults.setValue(new ArrayList<>());
        // Failures while detaching the sources are caught and only logged, so the rest of detach
        // is never interrupted.
        try {
            mergedResults.removeObserver(secondResultsObserver);
            mergedResults.removeObserver(firstResultsObserver);
        } catch (Exception e) {
            MLog.info("SearchFriendViewModel", "onWindowDetach ex: %s", e);
        }
    }

    @Override
    public void onWindowAttach() {
        super.onWindowAttach();
        showPlaceholder.set(true);
        if (!AccountUtil.isLoginByGuest()) {
            showInvite.set(true);
        } else {
            showInvite.set(false);
        }
        // The merged list gets its sources only when a chat session view model is present;
        // otherwise it keeps its last value.
        if (chatSessionViewModel != null) {
            try {
                mergedResults.addSource(chatSessionViewModel.getFbFriends(), firstResultsObserver);
                mergedResults.addSource(chatSessionViewModel.getSearchFriends(), secondResultsObserver);
            } catch (Exception e) {
                MLog.info("SearchFriendViewModel", "onWindowAttach ex: %s", e);
            }
        }
        // Reloads the friend uids used to mark existing friends in search results, and reloads the
        // user's own profile for the placeholder title.
        refreshFriendList();
        loadUserInfo();
    }

    private void loadUserInfo() {
        // getUserInfo returns an object at once, and the callback only logs; nick and vid reach
        // the screen through the Kvo binding set up below.
        userInfo = ((UserInfoModule)KvoModuleManager.getModule(UserInfoModule.class)).getUserInfo(AccountUtil.getUid(), new OnProfileCallback() {
            @Override
            public void onSuccess(int index, List<UserInfoKS> list) {
                MLog.info("SearchFriendViewModel", "get user info success !:" + (list != null && !list.isEmpty() ? ("nick:" + list.get(0).nick +  " vid:" + list.get(0).vid): "null"));
            }

            @Override
            public void onFail(int index, String errorReason, String errMsg) {

            }

            @Override
            public int id() {
                return 0;
            }
        });
        if (userInfo != null) {
            // Binding links the annotated onNickEvent and onVidEvent methods to this object, so
            // later profile updates change the title and subtitle.
            Kvo.autoBindingTo(userInfo, this);
        }

    }

    private UserInfoKS userInfo;
    /**
     * The title shows the nick even while results are listed, because this handler does not check
     * which mode the screen is in.
     */
    @KvoMethodAnnotation(name = "nick", sourceClass = UserInfoKS.class)
    public void onNickEvent(KvoEventIntent intent) {
        if (userInfo != null) {
            title.set(userInfo.nick);
        }
    }

    @KvoMethodAnnotation(name = "vid", sourceClass = UserInfoKS.class)
    public void onVidEvent(KvoEventIntent intent) {
        if (userInfo != null) {
            subtitle.set(String.valueOf(userInfo.vid));
        }
    }

    private void refreshFriendList() {
        if (friendListViewModel != null) {
            friendListViewModel.refreshFriendUids();
        }
    }

    @Override
    public void notify(Notification notification) {
        super.notify(notification);
        // Both notification ids are handled the same way; extObj, when it is an Integer, carries
        // the new search type.
        if (notification.id == ImNotificationDef.IM_SET_SEARCH_TYPE
            || notification.id == ImNotificationDef.IM_POP_SEARCH_FRIENDS_PAGE) {
            searchType = 1;
            if (notification.extObj instanceof Integer) {
                searchType = (int)notification.extObj;
            }
            // Choosing type 1 enables load-more at once, before any page has loaded; any other
            // type turns it off.
            canLoadMore.set(searchType == 1);
        }
    }

    public EndlessListScrollListener.EndlessListener getLoadMoreListener() {
        return loadMoreListener;
    }

    public void setFriendListViewModel(FriendListViewModel friendListViewModel) {
        // Used both to refresh friend uids on attach and to read them while tagging results; when
        // it is null, no result is marked as a friend.
        this.friendListViewModel = friendListViewModel;
    }
}
