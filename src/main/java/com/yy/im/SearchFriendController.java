/*
 * Shows the friend-search page when IM_POP_SEARCH_FRIENDS_PAGE is posted, for example by the chats
 * page's right title button. The constructor builds one SearchFriendViewModel, gives it a
 * FriendListViewModel and keeps it for the controller's life. openWindow inflates
 * search_friend_page, binds it through a SearchFriendBindingImpl to that model and pushes it.
 * window doubles as the open flag: it is set from openWindow until the framework detaches the
 * window, when the binding is unbound and both fields are cleared.
 */
package com.yy.im;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import com.yy.appbase.core.DefaultController;
import com.yy.framework.core.Environment;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.ui.DefaultWindow;
import com.yy.im.byteim.ImNotificationDef;
import com.yy.im.doim.SearchFriendBindingImpl;
import com.yy.im.viewmodel.FriendListViewModel;
import com.yy.im.viewmodel.SearchFriendViewModel;

/**
 * Opens the friend-search page on IM_POP_SEARCH_FRIENDS_PAGE. The view model lives as long as the
 * controller (it takes the search type from the same notification); each opening makes a window
 * with a new binding, and the window's attach and detach call the view model's hooks.
 */
public class SearchFriendController extends DefaultController {
    private final SearchFriendViewModel viewModel;
    private DefaultWindow window;
    private SearchFriendBindingImpl binding;

    public SearchFriendController(Environment environment) {
        super(environment);
        Application application = (Application) getContext().getApplicationContext();
        viewModel = new SearchFriendViewModel(application);
        viewModel.setFriendListViewModel(new FriendListViewModel(application));
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_POP_SEARCH_FRIENDS_PAGE, this);
    }

    @Override
    public void notify(Notification notification) {
        super.notify(notification);
        if (notification != null && notification.id == ImNotificationDef.IM_POP_SEARCH_FRIENDS_PAGE) {
            openWindow();
        }
    }

    private void openWindow() {
        // window stays non-null from the push until onWindowDetach, so repeated posts never stack
        // a second search page.
        if (window != null) {
            return;
        }
        window = new DefaultWindow(getContext(), this, "SearchFriend");
        // The parent is passed only so the layout's root params are built for the base layer;
        // attachToRoot is false and addView attaches the page on the next line.
        View page = LayoutInflater.from(getContext()).inflate(R.layout.search_friend_page, window.getBaseLayer(), false);
        window.getBaseLayer().addView(page);
        binding = new SearchFriendBindingImpl(page);
        binding.setViewModel(viewModel);
        binding.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Covers a click that arrives after onWindowDetach has already cleared window.
                if (window != null) {
                    mWindowMgr.popWindow(true, window);
                }
            }
        });
        mWindowMgr.pushWindow(window, true);
    }

    @Override
    public void onWindowAttach(DefaultWindow w) {
        super.onWindowAttach(w);
        if (w == window) {
            viewModel.onWindowAttach();
        }
    }

    @Override
    public void onWindowDetach(DefaultWindow w) {
        super.onWindowDetach(w);
        if (w == window) {
            viewModel.onWindowDetach();
            // Unbinding removes the binding's observer and callback from the long-lived view
            // model, so a later openWindow starts with a model bound to nothing else.
            binding.setViewModel(null);
            binding = null;
            window = null;
        }
    }
}
