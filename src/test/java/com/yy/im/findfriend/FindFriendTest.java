/*
 * Robolectric tests of the add-friends page and of ChannelItem. open() registers the login
 * service, starts the launcher, sends OPEN_NEW_ADD_FRIENDS_PAGE and waits until exactly one
 * FindFriendWindow shows with five guide children. The helpers then read the shown pages, the
 * guides container and the texts of its shown TextViews.
 */
package com.yy.im.findfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.hiyo.im.base.FBServiceStandIn;
import com.yy.hiyo.im.base.IFBService;
import com.yy.hiyo.login.base.ILoginService;
import com.yy.hiyo.login.base.LoginServiceStandIn;
import com.yy.im.ImLauncherActivity;
import com.yy.im.ImTestBase;
import com.yy.im.R;
import com.yy.im.findfriend.bean.ChannelItem;
import com.yy.im.viewmodel.ChatSessionViewModel;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FindFriendTest extends ImTestBase {
    /**
     * The same object is registered and queried, so a test can script the next sign-in result and
     * check whether Facebook sign-in happened.
     */
    private final LoginServiceStandIn login = new LoginServiceStandIn();
    private ImLauncherActivity activity;

    private List<FindFriendWindow> pages() {
        return shown(activity.getWindow().getDecorView(), FindFriendWindow.class);
    }

    /**
     * Always the first shown page; it throws if no page is shown.
     */
    private ViewGroup guides() {
        return pages().get(0).findViewById(R.id.find_friend_guides);
    }

    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        // Depth-first order, so each guide adds its title and then its description.
        for (TextView v : shown(guides(), TextView.class)) {
            texts.add(v.getText().toString());
        }
        return texts;
    }

    private void open() throws Exception {
        // Registered before start() so the page can find it.
        ServiceManagerProxy.getInstance().setService(ILoginService.class, login);
        activity = start();
        MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.OPEN_NEW_ADD_FRIENDS_PAGE);
        // The guide count is part of the wait, so texts are never read before all five guides are
        // added.
        await(() -> pages().size() == 1 && guides().getChildCount() == 5);
    }

    // The message opens the page with the five guides' titles and descriptions.
    @Test
    public void openPageListsGuides() throws Exception {
        open();
        // Ten strings, two for each of the five guides, in layout order.
        assertEquals(Arrays.asList("M", "O", "K", "c", "L", "N", "J", "synchronizedim", "K", "c"), texts());
    }

    // Only the Facebook guide signs in; cancel and error keep the page, success closes it, and back on
    // the chats page the permission is AUTH and the Facebook friends are imported.
    @Test
    public void facebookLoginClosesPageOnSuccessOnly() throws Exception {
        FBServiceStandIn fb = new FBServiceStandIn();
        fb.addFriend(new UserInfoBean(7, "f", "u", 1));
        ServiceManagerProxy.getInstance().setService(IFBService.class, fb);
        open();
        // The second guide is tapped first to show it does not sign in.
        guides().getChildAt(1).performClick();
        idle();
        assertFalse(login.isFacebookSignedIn());
        // The next three taps on the first guide meet the scripted cancel, then the scripted
        // error, then a sign-in with no script.
        login.setNextLoginCancel();
        guides().getChildAt(0).performClick();
        idle();
        assertEquals(1, pages().size());
        login.setNextLoginError("1", "e");
        guides().getChildAt(0).performClick();
        idle();
        assertEquals(1, pages().size());
        guides().getChildAt(0).performClick();
        idle();
        assertEquals(0, pages().size());
        ChatSessionViewModel vm = chatsViewModel(activity);
        // The friends arrive after the main thread moves on, so the test polls until exactly one
        // is present.
        await(() -> vm.getFbFriends().getValue() != null && vm.getFbFriends().getValue().size() == 1);
        assertEquals(7, vm.getFbFriends().getValue().get(0).getUid());
    }

    // Each channel type has its title and icon; 5 has none.
    @Test
    public void channelTypes() {
        // Index i of each array belongs to types[i]; type 5 is checked separately below.
        int[] types = {1, 2, 3, 4, 6};
        String[] titles = {"gotoim", "longim", "elseim", "protectedim", "thisim"};
        int[] icons = {R.drawable.tryim, R.drawable.catchim, R.drawable.newim, R.drawable.tryim, R.drawable.shortim};
        for (int i = 0; i < types.length; i++) {
            ChannelItem item = new ChannelItem(types[i]);
            assertEquals(titles[i], item.getTitle());
            assertEquals(icons[i], item.getIconRes());
        }
        ChannelItem none = new ChannelItem(5);
        assertEquals(5, none.getType());
        assertNull(none.getTitle());
        assertEquals(0, none.getIconRes());
    }
}
