/*
 * Shows chat sessions in a pull-to-refresh ListView. A forever observer copies each list emitted
 * by the sessions LiveData into the adapter. An optional page-visibility LiveData rebinds the rows
 * each time it turns true. observeForever is tied to no lifecycle, so the page calls onDetach to
 * stop both observers and onAttach to start them again. Row clicks read the item through the
 * ListView itself, so header rows are skipped and only ChatSession items reach the callback.
 */
package com.yy.im.ui.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.base.imageloader.ImageLoader;
import com.yy.im.doim.ChatSessionItemBindingImpl;
import com.yy.im.model.ChatSession;
import com.yy.im.session.SessionMsgUIMapper;
import com.yy.im.tryim.PageComponent;
import com.yy.im.tryim.SessionListCallback;
import com.yy.im.tryim.SessionListConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * The session list: one ChatSessionItemBinding row per session of the live list (avatar, title,
 * subtitle, unread badge); a tap on a row goes to the list callback.
 */
public class SessionListComponent implements PageComponent {
    private final SessionListCallback callback;
    /**
     * May be null; then nothing is observed and the list stays empty.
     */
    private final MutableLiveData<List<ChatSession>> sessions;
    private final SessionListConfig config;
    @Nullable
    private final SessionMsgUIMapper mapper;
    private final PullToRefreshListView listView;
    private final SessionAdapter adapter = new SessionAdapter();
    @Nullable
    private MutableLiveData<Boolean> pageVisible;

    /**
     * Each emission replaces the whole adapter contents; a null emission empties the list.
     */
    private final Observer<List<ChatSession>> sessionsObserver = new Observer<List<ChatSession>>() {
        @Override
        public void onChanged(@Nullable List<ChatSession> list) {
            adapter.setSessions(list);
        }
    };

    /**
     * Rows are bound again when the page shows, so they show the latest session fields.
     */
    private final Observer<Boolean> pageVisibleObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(@Nullable Boolean visible) {
            // Null and false are both ignored; only a true value rebinds.
            if (Boolean.TRUE.equals(visible)) {
                adapter.notifyDataSetChanged();
            }
        }
    };

    public SessionListComponent(Context context, ViewGroup parent, SessionListCallback callback, MutableLiveData<List<ChatSession>> sessions,
                 SessionListConfig config, SessionMsgUIMapper mapper, int type) {
        // Delegates with a null container.
        this(context, parent, callback, sessions, config, mapper, type, null);
    }

    /**
     * The list follows the sessions from now until onDetach(); onAttach() follows them again.
     */
    public SessionListComponent(Context context, ViewGroup parent, SessionListCallback callback, MutableLiveData<List<ChatSession>> sessions,
                 SessionListConfig config, SessionMsgUIMapper mapper, int type, @Nullable ViewGroup container) {
        this.callback = callback;
        this.sessions = sessions;
        // A null config falls back to a default SessionListConfig, so bind() can read showUnread
        // directly.
        this.config = config != null ? config : new SessionListConfig();
        this.mapper = mapper;
        listView = new PullToRefreshListView(context);
        listView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        // The adapter goes on the inner ListView returned by getRefreshableView, not on the
        // pull-to-refresh wrapper.
        ListView list = listView.getRefreshableView();
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Header views come first, so the item is read through the list's own adapter.
                Object item = parent.getItemAtPosition(position);
                // Header rows give items that are not ChatSession, so they and a null callback are
                // filtered out here.
                if (item instanceof ChatSession && SessionListComponent.this.callback != null) {
                    SessionListComponent.this.callback.onSessionClick((ChatSession) item);
                }
            }
        });
        if (sessions != null) {
            // Registered at construction, so rows appear before any onAttach; onDetach removes it.
            sessions.observeForever(sessionsObserver);
        }
    }

    /**
     * The pull-to-refresh list that holds the rows.
     */
    public PullToRefreshListView getListView() {
        return listView;
    }

    @Override
    public View getView() {
        return listView;
    }

    @Override
    public void setPageVisible(MutableLiveData<Boolean> pageVisible) {
        // Moving to another LiveData first unregisters the old one, so only one source triggers
        // rebinds; passing null just stops observing.
        if (this.pageVisible != null) {
            this.pageVisible.removeObserver(pageVisibleObserver);
        }
        this.pageVisible = pageVisible;
        if (pageVisible != null) {
            pageVisible.observeForever(pageVisibleObserver);
        }
    }

    @Override
    public void onAttach() {
        if (sessions != null) {
            sessions.observeForever(sessionsObserver);
        }
        if (pageVisible != null) {
            pageVisible.observeForever(pageVisibleObserver);
        }
    }

    @Override
    public void onDetach() {
        if (sessions != null) {
            sessions.removeObserver(sessionsObserver);
        }
        if (pageVisible != null) {
            pageVisible.removeObserver(pageVisibleObserver);
        }
    }

    private class SessionAdapter extends BaseAdapter {
        /**
         * A private copy of the last emitted list; it only changes when setSessions runs.
         */
        private final List<ChatSession> items = new ArrayList<>();

        void setSessions(@Nullable List<ChatSession> list) {
            items.clear();
            if (list != null) {
                items.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public ChatSession getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is the id, so ids follow position and not session identity.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ChatSessionItemBindingImpl binding;
            // A recycled row is reused only if its tag holds a binding, which only rows inflated
            // below have.
            if (convertView != null && convertView.getTag() instanceof ChatSessionItemBindingImpl) {
                binding = (ChatSessionItemBindingImpl) convertView.getTag();
            } else {
                binding = ChatSessionItemBindingImpl.inflate(LayoutInflater.from(parent.getContext()), parent);
                // The binding is stored as the root's tag so a recycled row can be recognised.
                binding.getRoot().setTag(binding);
            }
            bind(binding, getItem(position));
            return binding.getRoot();
        }

        private void bind(ChatSessionItemBindingImpl binding, ChatSession session) {
            binding.setTitle(session.getTitle());
            CharSequence subTitle = mapper != null ? mapper.getMessageText(session) : session.getSubTitle();
            binding.setSubtitle(subTitle != null ? subTitle.toString() : null);
            // With showUnread off, the badge count is always 0.
            binding.setCount(config.showUnread ? session.getUnReadCounts() : 0);
            binding.setVisible(true);
            List<String> urls = session.getAvatarUrls();
            String url = urls != null && !urls.isEmpty() ? urls.get(0) : null;
            // The default avatar, or no drawable, is set first so a recycled row drops the
            // previous session's picture. If there is a URL, it is then loaded with the default as
            // placeholder. For example, URLs ["a","b"] load "a"; an empty list or an empty first
            // URL keeps only the default.
            if (session.getDefaultAvatar() != 0) {
                binding.avatarView.setImageResource(session.getDefaultAvatar());
            } else {
                binding.avatarView.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(url)) {
                ImageLoader.loadImage(binding.avatarView, url, session.getDefaultAvatar());
            }
        }
    }
}
