/*
 * Checks the search-friends page: keyword search, paging, the timeout, the empty keyword and taps
 * on rows. open() registers 24 users, my user info, two friend relations and a blacklist service.
 * It then starts the activity and opens the page by notification. Every search asked of
 * ImRepository is recorded in REQUESTS as keyword,offset,limit. end() reports that the list is
 * scrolled to its end, which asks for the next page of 10.
 */
package com.yy.im.viewmodel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.appbase.appsflyer.AppsFlyerHelper;
import com.yy.appbase.data.UserInfoBean;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.*;
import com.yy.appbase.service.*;
import com.yy.appbase.ui.widget.status.CommonStatusLayout;
import com.yy.framework.core.*;
import com.yy.framework.core.ui.DefaultWindow;
import com.yy.hiyo.im.ImRepository;
import com.yy.hiyo.relation.base.*;
import com.yy.hiyo.relation.base.blacklist.*;
import com.yy.hiyo.relation.base.data.Relation;
import com.yy.im.*;
import com.yy.im.byteim.ImNotificationDef;
import com.yy.im.findfriend.FindFriendWindow;
import com.yy.im.model.SearchFriend;

import net.ihago.room.srv.follow.EPath;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.*;

public class SearchFriendTest extends ImTestBase {
    private final RelationServiceStandIn rel = new RelationServiceStandIn();
    private final BlacklistServiceStandIn bl = new BlacklistServiceStandIn();
    private ImLauncherActivity a;
    private EditText in;
    private ListView lv;

    // 23 users whose nick holds "ann" (the 4th is me; 2 and 15 my friends) and bob.
    @Before
    public void open() throws Exception {
        // REQUESTS and the no-answer flag are static, so they are reset here; otherwise they would
        // carry over from an earlier test.
        ImRepository.REQUESTS.clear();
        ImRepository.setNoAnswer(false);
        UserInfoServiceStandIn users = new UserInfoServiceStandIn();
        // User 4 takes my uid and user 9 is named bob. That leaves 23 nicks holding "ann", 22 of
        // them not mine.
        for (int i = 1; i <= 24; i++) {
            users.putUser(new UserInfoBean(i == 4 ? ME : i, i == 9 ? "bob" : "Joanna" + i, "", 1));
        }
        UserInfoModuleStandIn um = new UserInfoModuleStandIn();
        // My nick and the 123 the empty keyword later shows as the subtitle.
        um.putUserInfo(ME, "me", 123, "", 1);
        KvoModuleManager.registerModule(UserInfoModule.class, um);
        rel.putRelation(2, Relation.FRIEND);
        rel.putRelation(15, Relation.FRIEND);
        IServiceManager s = ServiceManagerProxy.getInstance();
        s.setService(IUserInfoService.class, users);
        s.setService(IRelationService.class, rel);
        s.setService(IBlacklistService.class, bl);
        a = start();
        // idle() lets the page attach before its views are looked up.
        NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationDef.IM_POP_SEARCH_FRIENDS_PAGE));
        idle();
        in = a.findViewById(R.id.search_friend_input);
        lv = list().getRefreshableView();
    }

    private PullToRefreshListView list() {
        return a.findViewById(R.id.search_friend_list);
    }

    /**
     * Walks up from the list to its DefaultWindow. It then reads the private callBacks field,
     * which holds the SearchFriendController, and from that its viewModel field. A rename of
     * either field makes this throw NoSuchFieldException.
     */
    private SearchFriendViewModel vm() throws Exception {
        View v = lv;
        while (!(v instanceof DefaultWindow)) {
            v = (View) v.getParent();
        }
        Field f = DefaultWindow.class.getDeclaredField("callBacks");
        f.setAccessible(true);
        Field model = SearchFriendController.class.getDeclaredField("viewModel");
        model.setAccessible(true);
        return (SearchFriendViewModel) model.get(f.get(v));
    }

    /**
     * Fires the search key the same way the keyboard would.
     */
    private void search(String k) {
        in.setText(k);
        in.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private SearchFriend row(int i) {
        return (SearchFriend) lv.getItemAtPosition(i);
    }

    private void end() {
        // First visible 0 and the visible count equal to the total mean every row is on screen,
        // which is the list's end.
        shadowOf(lv).getOnScrollListener().onScroll(lv, 0, lv.getCount(), lv.getCount());
    }

    // Search "  ann " asks ("ann",0,10), lists the page without me, friends at 5; pages of 10 load to the end.
    @Test
    public void searchPagesThroughResults() throws Exception {
        search("  ann ");
        // The pages hold 10, 10 and 3 matching nicks. My uid is in the first page and is dropped,
        // so the list grows to 9, then 19, then 22.
        await(() -> lv.getCount() == 9);
        assertEquals("[ann,0,10]", ImRepository.REQUESTS.toString());
        assertEquals("aL", vm().title.get());
        // Each pass scrolls to the end and waits for the next page.
        for (int n : new int[]{19, 22}) {
            end();
            end();
            await(() -> lv.getCount() == n);
        }
        // One more scroll after the short last page. The next assertion shows it asks for nothing.
        end();
        idle();
        assertEquals("[ann,0,10, ann,10,10, ann,20,10]", ImRepository.REQUESTS.toString());
        Set<Long> uids = new HashSet<>();
        List<Long> friends = new ArrayList<>();
        for (int i = 0; i < 22; i++) {
            uids.add(row(i).getUid());
            if (row(i).getViewState() == 5) {
                friends.add(row(i).getUid());
            }
        }
        // All 22 rows have distinct uids, with neither me nor bob among them. Only the rows of
        // friends 2 and 15 have view state 5, and they come in that order.
        assertEquals(22, uids.size());
        assertFalse(uids.contains(ME) || uids.contains(9L));
        assertEquals(Arrays.asList(2L, 15L), friends);
    }

    // Spaces ask nothing; no answer in 10 s gives toast q and stops loading; "" shows my nick and id.
    @Test
    public void blankTimeoutAndIdle() throws Exception {
        // Blank after trimming, so no request is recorded.
        search("   ");
        ImRepository.setNoAnswer(true);
        search("ann");
        CommonStatusLayout status = a.findViewById(R.id.search_friend_status);
        assertTrue(status.isLoadingShown() && list().isRefreshing());
        // No toast at 9.9 s and toast q at 10.1 s, so the timeout lies between the two.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9900));
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("q", ShadowToast.getTextOfLatestToast());
        assertFalse(status.isLoadingShown() || list().isRefreshing());
        assertEquals("[ann,0,10]", ImRepository.REQUESTS.toString());
        // Clearing the input is enough; no search action is needed to show my nick and the 123.
        in.setText("");
        assertEquals("me 123", vm().title.get() + " " + vm().subtitle.get());
    }

    // A tapped row in view state 0 is followed (add_friend logged); blacklisted: only toast Z; state 4: find-friend page.
    @Test
    public void tapRowAddsFriend() throws Exception {
        // Uid 3 is blacklisted. Rows 0, 1 and 2 hold uids 1, 2 and 3, because my uid 4 is not
        // listed.
        bl.addBlacklist(3);
        search("ann");
        await(() -> lv.getCount() == 9);
        lv.performItemClick(null, 0, 0);
        assertEquals("[FollowRequest{uid=1, path=" + EPath.PATH_OLD_FRIENDS.getValue() + "}]", rel.getFollowRequests().toString());
        assertEquals("[add_friend, Add_Friend_Request]", AppsFlyerHelper.INSTANCE.getReportedEventIds().toString());
        // The blacklisted row adds no follow request and reports no further event.
        lv.performItemClick(null, 2, 0);
        idle();
        assertEquals("Z", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rel.getFollowRequests().size());
        assertEquals(2, AppsFlyerHelper.INSTANCE.getReportedEventIds().size());
        // Row 3 holds uid 5, whose state is forced to 4. The tap opens the find-friend window and
        // sends no follow request.
        row(3).setViewState(4);
        lv.performItemClick(null, 3, 0);
        idle();
        assertEquals(1, shown(a.getWindow().getDecorView(), FindFriendWindow.class).size());
        assertEquals(1, rel.getFollowRequests().size());
    }
}
