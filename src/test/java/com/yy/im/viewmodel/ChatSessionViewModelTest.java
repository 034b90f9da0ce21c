/*
 * Checks how ChatSessionViewModel follows the Facebook permission answer and friend import, and
 * what a logout resets. show registers the permission module, its data and the FB service before
 * start(), so the view model sees them from the first load. reshow changes the answer and then
 * opens and leaves the add-friends page. The tests expect the states to follow the new answer
 * after that round trip. Each test calls friends() before show, so the service already holds the
 * friends when the import runs.
 */
package com.yy.im.viewmodel;

import static com.yy.appbase.kvo.CheckStatus.*;
import static org.junit.Assert.*;

import com.yy.appbase.data.ChatSessionDBBean;
import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.*;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.*;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.hiyo.im.base.*;
import com.yy.im.ImLauncherActivity;
import com.yy.im.ImTestBase;
import com.yy.im.model.SearchFriend;
import com.yy.im.session.ImModuleImpl;
import com.yy.im.viewmodel.ChatSessionViewModel.SessionDataState;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.*;

public class ChatSessionViewModelTest extends ImTestBase {
    /**
     * JUnit builds a new test instance per test method, so each test gets a fresh module and
     * service.
     */
    private final PlatformPermissionModuleStandIn perm = new PlatformPermissionModuleStandIn();
    private final FBServiceStandIn fb = new FBServiceStandIn();
    private ImLauncherActivity a;
    private ChatSessionViewModel vm;

    /**
     * Must run once per test, before st(), fr() or reshow use a or vm.
     */
    private void show(int answer) throws Exception {
        perm.setFacebookAnswer(answer);
        KvoModuleManager.registerModule(PlatformPermissionModule.class, perm);
        KvoModuleManager.registerModuleData(PlatformPermissionModule.class, perm.getData());
        ServiceManagerProxy.getInstance().setService(IFBService.class, fb);
        a = start();
        vm = chatsViewModel(a);
    }

    /**
     * The answer is set first, so it is already in place when the page round trip ends. Each
     * idle() drains the main looper so the open and the back both finish before the caller
     * asserts.
     */
    private void reshow(int answer) {
        perm.setFacebookAnswer(answer);
        MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.OPEN_NEW_ADD_FRIENDS_PAGE);
        idle();
        a.onBackPressed();
        idle();
    }

    /**
     * The LiveData's current value. It may be null before the view model posts one.
     */
    private SessionDataState st() {
        return vm.getSessionDataState().getValue();
    }

    /**
     * Maps a null list to an empty one, so the size checks inside await never throw.
     */
    private List<SearchFriend> fr() {
        List<SearchFriend> l = vm.getFbFriends().getValue();
        return l == null ? new ArrayList<>() : l;
    }

    /**
     * Three entries, one of them null. The import is expected to keep 2, with uid 1 first and uid
     * 2 second.
     */
    private void friends() {
        UserInfoBean u = new UserInfoBean(1, "a", "u", 1);
        u.setLastLoginLocation("HN");
        fb.addFriend(u);
        fb.addFriend(null);
        fb.addFriend(new UserInfoBean(2, "b", "v", 2));
    }

    // Facebook AUTH imports the friends (nulls skipped); EXPIRE clears them.
    @Test
    public void facebookFriendsImportedThenClearedOnExpire() throws Exception {
        friends();
        show(AUTH);
        await(() -> fr().size() == 2);
        SearchFriend f = fr().get(0);
        // Joined into one string so that uid, name, avatar and sex are checked together against
        // the first friend.
        assertEquals("1 a u 1", f.getUid() + " " + f.getName() + " " + f.getAvatarUrl() + " " + f.getSex());
        assertEquals(2, fr().get(1).getUid());
        // 3 after a successful import. The next reshow moves it to 4.
        assertEquals(3, st().fbState);
        reshow(EXPIRE);
        assertEquals(4, st().fbState);
        assertTrue(fr().isEmpty());
    }

    // Import error 101 sets fbState 4 silently; another error shows toast cS and keeps 3.
    @Test
    public void facebookImportErrors() throws Exception {
        friends();
        fb.setError(FBServiceStandIn.ERROR_TOKEN_EXPIRED, "x");
        show(AUTH);
        await(() -> st().fbState == 4);
        assertTrue(fr().isEmpty());
        // This error must not raise a toast.
        assertNull(ShadowToast.getTextOfLatestToast());
        // Errors with code 500 from here on.
        fb.setError(500, "x");
        // Goes through UNAUTH before AUTH so that the answer differs on each round trip. The
        // second one then runs the import again, with the 500 error.
        reshow(UNAUTH);
        reshow(AUTH);
        await(() -> "cS".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, st().fbState);
    }

    // Logout empties the chats list and friends and resets the states to (1,1,c,0).
    @Test
    public void logoutResets() throws Exception {
        friends();
        show(AUTH);
        // A type-1 session with id s is fed in through ImModuleImpl, so the chats list holds one
        // row before the logout.
        ChatSessionDBBean row = new ChatSessionDBBean();
        row.setSessionId("s");
        row.setSessionType(1);
        ((ImModuleImpl) KvoModuleManager.getModule(ImModule.class)).updateSession(row);
        // Makes the zalo state 2 before the pre-logout check.
        perm.setZaloState(AUTH);
        await(() -> fr().size() == 2 && vm.getSessionList().getValue().size() == 1);
        assertEquals("3 2 2", st().fbState + " " + st().sessionState + " " + st().zaloState);
        // The logout is a global notification; idle() lets its handling finish.
        NotificationCenter.getGlobalInstance().notify(Notification.obtain(NotificationDef.N_ACCOUNT_LOGOUT));
        idle();
        assertTrue(vm.getSessionList().getValue().isEmpty() && fr().isEmpty());
        assertEquals("1 1 0", st().fbState + " " + st().sessionState + " " + st().zaloState);
    }
}
