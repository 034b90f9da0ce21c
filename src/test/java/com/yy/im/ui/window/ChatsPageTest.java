/*
 * Drives the chats page of `ImLauncherActivity` with sessions stored before start. It checks the
 * loading state, the rows shown and the header parts: the notification tip, the find-friends card
 * and the empty-box tips card. It also checks that closing a header part lasts across restarts,
 * and how a logout and a later session update change the list. The helpers turn shown views into
 * text: `rows` gives "title subtitle badge", `header` lists each visible header part, and `tap`
 * clicks a row by its title.
 */
package com.yy.im.ui.window;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.appbase.data.ChatSessionDBBean;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.service.DBServiceStandIn;
import com.yy.appbase.service.IDBService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.utils.SettingFlags;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationDef;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.im.ImLauncherActivity;
import com.yy.im.ImTestBase;
import com.yy.im.R;
import com.yy.im.module.room.OfficialMessageWindow;
import com.yy.im.session.ImModuleImpl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChatsPageTest extends ImTestBase {
    /**
     * Registers a new DB service when none is registered, so sessions can be stored before the
     * activity starts.
     */
    static ChatSessionDBBean put(String id, int type, int unread, boolean hidden, String group) {
        DBServiceStandIn db = (DBServiceStandIn) ServiceManagerProxy.getService(IDBService.class);
        if (db == null) {
            ServiceManagerProxy.getInstance().setService(IDBService.class, db = new DBServiceStandIn());
        }
        ChatSessionDBBean r = new ChatSessionDBBean();
        r.setSessionId(id);
        r.setSessionType(type);
        r.setTitle("t" + id);
        r.setSubTitle("s" + id);
        r.setUnreadCount(unread);
        r.setHidden(hidden);
        r.setGroupId(group);
        db.boxForCurUser(ChatSessionDBBean.class).insertOrUpdate(r);
        return r;
    }

    static View root(Activity a) {
        return a.findViewById(android.R.id.content);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Shown rows as "title subtitle badge". */
    static List<String> rows(Activity a) {
        List<String> r = new ArrayList<>();
        for (TextView t : shown(root(a), TextView.class)) {
            if (t.getId() == R.id.chats_session_title) {
                // A title's grandparent is its row, and the row's parent is the `ListView`.
                View row = (View) t.getParent().getParent();
                // `trim` drops the trailing space when the badge is empty, so a row with no unread
                // count reads "t2 s2".
                r.add((t.getText() + " " + text(row, R.id.chats_session_subtitle) + " " + text(row, R.id.chats_session_badge)).trim());
            }
        }
        return r;
    }

    static void tap(Activity a, String title) {
        for (TextView t : shown(root(a), TextView.class)) {
            if (t.getId() == R.id.chats_session_title && t.getText().toString().equals(title)) {
                View row = (View) t.getParent().getParent();
                ListView lv = (ListView) row.getParent();
                // Passes the row's position so the list's item click listener runs as for a real
                // tap.
                lv.performItemClick(row, lv.getPositionForView(row), 0);
            }
        }
        idle();
    }

    /** The header's shown parts: "tip", or the texts of each part. */
    static String header(Activity a) {
        // The header is the list's first child; each visible child adds its texts and a comma.
        ViewGroup h = (ViewGroup) shown(root(a), ListView.class).get(0).getChildAt(0);
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < h.getChildCount(); i++) {
            View v = h.getChildAt(i);
            if (v.getVisibility() == View.VISIBLE) {
                // The part that holds the close view `aJ` is labelled "tip".
                b.append(v.findViewById(R.id.aJ) != null ? "tip" : "");
                shown(v, TextView.class).forEach(t -> b.append(t.getText()));
                b.append(',');
            }
        }
        return b.toString();
    }

    /**
     * Loading means `importim` is visible while `whileim` is gone.
     */
    static boolean loading(Activity a) {
        return a.findViewById(R.id.importim).getVisibility() == View.VISIBLE
            && a.findViewById(R.id.whileim).getVisibility() == View.GONE;
    }

    @Test
    public void storedSessionsShowAfterLoadingWithHeaderAndOfficialOpens() {
        put("1", 0, 2, false, null);
        put("2", 6, 1, false, null);
        put("3", 0, 5, true, null);
        ActivityController<ImLauncherActivity> c = Robolectric.buildActivity(ImLauncherActivity.class).create();
        boolean seen = false;
        // Runs main-looper tasks one at a time, up to 20, so the loading state can be seen before
        // the sessions arrive.
        for (int i = 0; i < 20 && !seen; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            seen = loading(c.get());
        }
        assertTrue(seen);
        Activity a = c.start().resume().visible().get();
        idle();
        assertTrue(a.findViewById(R.id.importim).getVisibility() == View.GONE && !loading(a));
        // The hidden session 3 is not listed; each badge shows the unread count.
        assertEquals(Arrays.asList("t1 s1 2", "t2 s2 1"), rows(a));
        assertEquals("Find friends,,", header(a));
        tap(a, "t2");
        // Tapping the type-6 session opens one official message window.
        assertEquals(1, shown(root(a), OfficialMessageWindow.class).size());
    }

    @Test
    public void emptyBoxShowsTipsCardByContactsPermission() {
        Activity a = start();
        // With no stored sessions, the tips card appears; its text and icon change once contacts
        // permission is granted.
        assertEquals("ab,", header(a));
        ImageView icon = shown(root(a), ImageView.class).get(0);
        assertEquals(R.drawable.transientim, shadowOf(icon.getDrawable()).getCreatedFromResId());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        a = start();
        assertEquals("aTm,", header(a));
        assertEquals(R.drawable.B, shadowOf(shown(root(a), ImageView.class).get(0).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void notificationTipClosesForADay() {
        put("1", 0, 2, false, null);
        shadowOf((NotificationManager) RuntimeEnvironment.getApplication()
            .getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Activity a = start();
        assertEquals("tip,Find friends,,", header(a));
        a.findViewById(R.id.aJ).performClick();
        assertEquals("Find friends,,", header(a));
        assertEquals("Find friends,,", header(start()));
        // A close time 25 hours ago (25 × 3,600,000 ms) brings the tip back; one just closed keeps
        // it hidden, even after a restart.
        SettingFlags.setLongValue("tip_im_pop_disappear_time", System.currentTimeMillis() - 25 * 3600000L);
        assertEquals("tip,Find friends,,", header(start()));
    }

    @Test
    public void closedFollowCardStaysClosedOnNextStart() {
        put("1", 0, 0, false, null);
        Activity a = start();
        ViewGroup card = (ViewGroup) shown(root(a), TextView.class).stream()
            .filter(t -> t.getText().toString().equals("Find friends")).findFirst().get().getParent();
        // The card's second child closes it; only the empty part's comma remains, also after a
        // restart.
        card.getChildAt(1).performClick();
        assertEquals(",", header(a));
        assertEquals(",", header(start()));
    }

    // A logout empties the list; the next show loads again, until the module's sessions come.
    @Test
    public void logoutShowsLoadingOnNextShow() {
        put("1", 0, 0, false, null);
        Activity a = start();
        NotificationCenter.getGlobalInstance().notify(Notification.obtain(NotificationDef.N_ACCOUNT_LOGOUT));
        idle();
        assertTrue(rows(a).isEmpty() && !loading(a));
        // Opening the add-friends page and going back shows the chats page again, which starts
        // loading.
        MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.OPEN_NEW_ADD_FRIENDS_PAGE);
        idle();
        a.onBackPressed();
        idle();
        assertTrue(loading(a));
        ((ImModuleImpl) KvoModuleManager.getModule(ImModule.class)).updateSession(put("2", 0, 0, false, null));
        idle();
        assertFalse(loading(a));
        assertTrue(rows(a).contains("t2 s2"));
    }
}
