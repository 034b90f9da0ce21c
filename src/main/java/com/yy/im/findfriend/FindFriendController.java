package com.yy.im.findfriend;

import android.os.Message;

import com.yy.appbase.core.DefaultController;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.framework.core.Environment;
import com.yy.framework.core.ui.DefaultWindow;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.hiyo.login.base.ILoginService;
import com.yy.im.findfriend.bean.FindFriendItem;
import com.yy.im.findfriend.bean.Guide;
import com.yy.im.findfriend.bean.GuideListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The find-friend controller: opens the find-friend page on OPEN_NEW_ADD_FRIENDS_PAGE.
 */
public class FindFriendController extends DefaultController {

    /**
     * Guide.Type is package-private to the bean package, so its values are spelled here:
     * FACEBOOK 0, ACCOUNT 1, SMS 2, PHONE_BOOK 3, SHARE 4.
     */
    static final int GUIDE_FACEBOOK = 0;
    private static final int[] GUIDE_TYPES = {GUIDE_FACEBOOK, 1, 2, 3, 4};

    /**
     * The open find-friend window, or null when it is not open.
     */
    FindFriendWindow window;

    /**
     * The page's items, made by createItems() once the KVO environment is initialised (main thread).
     */
    private List<FindFriendItem> items;

    public FindFriendController(Environment env) {
        super(env);
        registerMessage(ImBaseMsgDef.OPEN_NEW_ADD_FRIENDS_PAGE);
        new InitEnvTask(this).run();
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == ImBaseMsgDef.OPEN_NEW_ADD_FRIENDS_PAGE) {
            openWindow();
        }
    }

    private void openWindow() {
        if (window != null) {
            return;
        }
        window = new FindFriendWindow(getContext(), this);
        window.setItems(items);
        mWindowMgr.pushWindow(window, true);
    }

    /**
     * Makes the page's items; InitEnvListener runs it off the main thread.
     */
    void createItems() {
        final List<Guide> guides = new ArrayList<>();
        for (int type : GUIDE_TYPES) {
            Guide guide = new Guide();
            guide.type = type;
            guides.add(guide);
        }
        final List<FindFriendItem> made = new ArrayList<>();
        made.add(new GuideListItem(guides));
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                items = made;
                if (window != null) {
                    window.setItems(made);
                }
            }
        });
    }

    /**
     * A tap on the Facebook guide: the login's success pops the window.
     */
    void loginFacebook() {
        ILoginService loginService = ServiceManagerProxy.getService(ILoginService.class);
        if (loginService != null) {
            loginService.facebookLogin(new FacebookLoginListener(this));
        }
    }

    @Override
    public void onWindowDetach(DefaultWindow detached) {
        super.onWindowDetach(detached);
        if (detached == window) {
            window = null;
        }
    }
}
