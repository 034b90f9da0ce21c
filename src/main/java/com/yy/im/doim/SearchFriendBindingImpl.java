/*
 * Connects the search page's views to one SearchFriendViewModel at a time. The constructor wires
 * the views once, with listeners that read the current viewModel field and do nothing while it is
 * null. setViewModel moves the keyword callback, the results observer, the list and status-layout
 * references, and the refresh and load-more listeners from the old model to the new one. The input
 * and viewModel.keyword feed each other, and both directions compare text first, so an update does
 * not bounce back. Each results list replaces the adapter's rows wholesale.
 */
package com.yy.im.doim;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.lifecycle.Observer;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.appbase.ui.widget.EndlessListScrollListener;
import com.yy.appbase.ui.widget.status.CommonStatusLayout;
import com.yy.base.memoryrecycle.views.YYEditText;
import com.yy.base.memoryrecycle.views.YYRelativeLayout;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.im.R;
import com.yy.im.byteim.ImNotificationDef;
import com.yy.im.model.SearchFriend;
import com.yy.im.ui.doim.SearchFriendItem;
import com.yy.im.viewmodel.SearchFriendViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The friend-search page (layout search_friend_page) bound to its view model: the input follows
 * the keyword both ways, submitting it refreshes the list (the view model's refresh listener
 * searches), the list shows the results as ItemFriendBinding rows and loads more at its end, and a
 * tap on a row posts IM_ADD_FRIENDS with its SearchFriend.
 */
public class SearchFriendBindingImpl extends SearchFriendBinding {
    /**
     * The only model this binding listens to; every listener checks it, so after
     * setViewModel(null), typing and submitting are ignored.
     */
    @Nullable
    private SearchFriendViewModel viewModel;
    private final FriendAdapter adapter = new FriendAdapter();

    private final Observer<List<SearchFriend>> resultsObserver = new Observer<List<SearchFriend>>() {
        @Override
        public void onChanged(@Nullable List<SearchFriend> searchFriends) {
            // Receives every emitted list; null empties the adapter.
            adapter.setItems(searchFriends);
        }
    };

    /**
     * Fires on any keyword change and copies it into the input. showKeyword skips equal text, so a
     * change that came from typing does not call setText and reset the cursor.
     */
    private final Observable.OnPropertyChangedCallback keywordCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (viewModel != null) {
                showKeyword(viewModel.keyword.get());
            }
        }
    };

    public SearchFriendBindingImpl(View root) {
        super(null, root, 0,
            (YYEditText) root.findViewById(R.id.search_friend_input),
            (PullToRefreshListView) root.findViewById(R.id.search_friend_list),
            (YYRelativeLayout) root.findViewById(R.id.search_friend_bar),
            (CommonStatusLayout) root.findViewById(R.id.search_friend_status),
            (YYTextView) root.findViewById(R.id.search_friend_cancel));
        cancelText.setText(R.string.search_friend_cancel);
        // getRefreshableView is the inner ListView, so the adapter, item clicks and the scroll
        // listener go on it, not on the pull-to-refresh wrapper.
        ListView listView = (ListView) resultList.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the ListView, which accounts for any header
                // views; only a SearchFriend item posts anything.
                Object item = parent.getItemAtPosition(position);
                if (item instanceof SearchFriend) {
                    NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_ADD_FRIENDS, item));
                }
            }
        });
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // The comparison ends the loop: keyword.set fires keywordCallback, whose
                // showKeyword finds the same text and leaves the input alone.
                if (viewModel != null && !TextUtils.equals(text, viewModel.keyword.get())) {
                    viewModel.keyword.set(text);
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (viewModel == null) {
                    // false leaves the editor action unhandled while no model is bound.
                    return false;
                }
                // Each submission starts a new search, also after one that never finished (a
                // blank keyword sends nothing, so nothing completes its refresh).
                resultList.onRefreshComplete();
                // Shows the refreshing state, which reaches the refresh listener set in
                // setViewModel and so searches the current keyword.
                resultList.setRefreshing();
                // true consumes the action, so the keyboard's default handling does not also run.
                return true;
            }
        });
    }

    private void showKeyword(String keyword) {
        // A null keyword shows as empty text. Comparing before setText keeps the cursor in place
        // and avoids a redundant afterTextChanged.
        String text = keyword != null ? keyword : "";
        if (!TextUtils.equals(text, searchInput.getText())) {
            searchInput.setText(text);
        }
    }

    @Override
    public void setViewModel(@Nullable SearchFriendViewModel viewModel) {
        // Passing the same model again, including null twice, does nothing, so the observer and
        // callback are never added twice.
        if (this.viewModel == viewModel) {
            return;
        }
        SearchFriendViewModel old = this.viewModel;
        // Everything is detached from the old model first. The model can outlive this binding,
        // since SearchFriendController keeps one, and observeForever holds the observer until it
        // is removed.
        if (old != null) {
            old.keyword.removeOnPropertyChangedCallback(keywordCallback);
            old.getSearchResults().removeObserver(resultsObserver);
            old.setListView(null);
            old.setStatusLayout(null);
        }
        this.viewModel = viewModel;
        ListView listView = (ListView) resultList.getRefreshableView();
        // Unbinding clears the listeners and rows, leaving the views wired to nothing.
        if (viewModel == null) {
            resultList.setOnRefreshListener(null);
            listView.setOnScrollListener(null);
            adapter.setItems(null);
            return;
        }
        // The input is filled after viewModel is set, so the watcher's keyword.set check finds
        // equal text and writes nothing back.
        showKeyword(viewModel.keyword.get());
        viewModel.keyword.addOnPropertyChangedCallback(keywordCallback);
        viewModel.setListView(resultList);
        viewModel.setStatusLayout(statusLayout);
        // Pull-down and keyboard submissions both reach this model's refresh listener.
        resultList.setOnRefreshListener(viewModel.getRefreshListener());
        // A new scroll listener wraps this model's load-more listener on each bind; unbinding sets
        // it to null.
        listView.setOnScrollListener(new EndlessListScrollListener(viewModel.getLoadMoreListener()));
        // observeForever ignores lifecycles, so only the removal in a later setViewModel call
        // stops updates. LiveData delivers its current value at once if it has one.
        viewModel.getSearchResults().observeForever(resultsObserver);
    }

    @Override
    public void setClickListener(@Nullable View.OnClickListener clickListener) {
        // Only the cancel text gets this listener; null removes it.
        cancelText.setOnClickListener(clickListener);
    }

    /**
     * The page shows nothing of the item.
     */
    @Override
    public void setItem(@Nullable SearchFriendItem item) {
    }

    /**
     * The result rows.
     */
    private static class FriendAdapter extends BaseAdapter {
        /**
         * The adapter's own copy, so later changes to an emitted list reach the ListView only
         * through setItems and notifyDataSetChanged.
         */
        private final List<SearchFriend> items = new ArrayList<>();

        void setItems(@Nullable List<SearchFriend> friends) {
            items.clear();
            if (friends != null) {
                items.addAll(friends);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public SearchFriend getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so ids do not follow a friend across setItems calls.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemFriendBindingImpl binding;
            // Rows are recycled: a new row stores its binding as the tag, and a reused row reads
            // it back, so each row view is inflated only once.
            if (convertView == null) {
                binding = ItemFriendBindingImpl.inflate(android.view.LayoutInflater.from(parent.getContext()), parent);
                convertView = binding.getRoot();
                convertView.setTag(binding);
            } else {
                binding = (ItemFriendBindingImpl) convertView.getTag();
            }
            SearchFriend friend = getItem(position);
            // Name and avatar are set on every call, overwriting what a reused row showed before.
            binding.setName(friend.getName());
            binding.setAvatarUrl(friend.getAvatarUrl());
            return convertView;
        }
    }
}
