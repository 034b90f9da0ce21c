/*
 * Robolectric tests of OfficialMessageLayout, the page opened from a session of type 6. open()
 * registers the user-info and database services and stores two messages of the session, one of
 * another session, and the session row. It then starts the launcher, taps every ChatSession row of
 * the first shown ListView, and keeps the page and its first EditText. The tests cover profile
 * loading with retries, sending text and gifs, receiving messages and closing the page.
 */
package com.yy.im.module.room;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.yy.appbase.data.*;
import com.yy.appbase.service.*;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.emotion.base.gif.bean.GifSet;
import com.yy.hiyo.im.ImNotificationBaseDef;
import com.yy.hiyo.im.Utils;
import com.yy.im.ImLauncherActivity;
import com.yy.im.ImTestBase;
import com.yy.im.R;
import com.yy.im.model.ChatMessageData;
import com.yy.im.model.ChatSession;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class OfficialPageTest extends ImTestBase {
    /**
     * Session between ME and uid 10, as Utils.getSessionId builds it; the stored messages and the
     * session row use it.
     */
    static final String SID = Utils.getSessionId(ME, 10);
    UserInfoServiceStandIn users = new UserInfoServiceStandIn();
    ImLauncherActivity act;
    OfficialMessageLayout page;
    EditText edit;

    /**
     * A content-type-1 message from uid 10 to ME, with both send times set to time, so the tests
     * can check ordering through getClientSendTime.
     */
    static ImMessageDBBean msg(String sid, long time) {
        ImMessageDBBean m = new ImMessageDBBean();
        m.setSessionId(sid);
        m.setContentType(1);
        m.setClientSendTime(time);
        m.setSendTime(time);
        m.setUid(10);
        m.setToUserId(ME);
        return m;
    }

    static MyBox box(Class c) {
        return ServiceManagerProxy.getService(IDBService.class).boxForCurUser(c);
    }

    /**
     * failures is how many user-info requests fail before one succeeds.
     */
    void open(int failures) {
        for (long uid : new long[]{ME, 10}) {
            UserInfoBean u = new UserInfoBean();
            u.setUid(uid);
            u.setNick("n" + uid);
            users.putUser(u);
        }
        users.failNextRequests(failures, false);
        ServiceManagerProxy.getInstance().setService(IUserInfoService.class, users);
        ServiceManagerProxy.getInstance().setService(IDBService.class, new DBServiceStandIn());
        // Stored out of order, 200 then 100, so the tests can check that the page lists them by
        // time.
        box(ImMessageDBBean.class).insertOrUpdate(msg(SID, 200));
        box(ImMessageDBBean.class).insertOrUpdate(msg(SID, 100));
        box(ImMessageDBBean.class).insertOrUpdate(msg("other", 150));
        ChatSessionDBBean s = new ChatSessionDBBean();
        s.setSessionId(SID);
        s.setSessionType(6);
        s.setUid(10);
        box(ChatSessionDBBean.class).insertOrUpdate(s);
        act = start();
        ListView list = shown(root(), ListView.class).get(0);
        // Only one session row is stored, so this opens that session's page.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof ChatSession) {
                list.performItemClick(null, i, 0);
            }
        }
        idle();
        page = shown(root(), OfficialMessageLayout.class).get(0);
        edit = shown(page, EditText.class).get(0);
    }

    View root() {
        return act.findViewById(android.R.id.content);
    }

    long time(int i) {
        return ((ChatMessageData) page.getItems().get(i)).message.getClientSendTime();
    }

    @Test
    public void tapListsStoredMessagesAndLoadsProfilesOnThirdTry() throws Exception {
        // Two failures, then success: retryCount reaches 2 and the third request fills peerInfo.
        // Only SID's messages show, in the order 100, 200.
        open(2);
        assertEquals(2, page.getItems().size());
        assertEquals(100, time(0));
        assertEquals(200, time(1));
        assertNull(page.peerInfo);
        await(() -> page.retryCount == 2);
        await(() -> page.peerInfo != null);
        assertEquals("n10", page.peerInfo.getNick());
        assertEquals(ME, page.selfInfo.getUid());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void thirdFailedProfileLoadToastsT() throws Exception {
        // Three failures: after two retries the third failure shows string t as a toast, and
        // peerInfo stays null.
        open(3);
        await(() -> page.retryCount == 2);
        await(() -> act.getString(R.string.t).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(page.peerInfo);
    }

    void send(String s) {
        edit.setText(s);
        ((ViewGroup) edit.getParent()).getChildAt(2).performClick();
        idle();
    }

    List<ImMessageDBBean> stored() {
        List<ImMessageDBBean> l = new ArrayList<>();
        // idle() runs any callback posted to the main thread before the list is returned.
        box(ImMessageDBBean.class).getAll(l::addAll);
        idle();
        return l;
    }

    @Test
    public void sendTextStoresShowsAndClears() {
        open(0);
        send("hello");
        // Index 3, because the three messages stored in open() come first.
        ImMessageDBBean m = stored().get(3);
        assertEquals("hello", m.getContent());
        assertEquals(10, m.getToUserId());
        assertEquals(SID, m.getSessionId());
        assertSame(m, ((ChatMessageData) page.getItems().get(2)).message);
        // Three rows: the two stored messages and the one just sent.
        assertEquals(3, ((RecyclerView) page.findViewById(R.id.dw)).getChildCount());
        assertEquals("", edit.getText().toString());
        // A 501-character text is refused with toast k and stays in the input box.
        String big = new String(new char[501]).replace('\0', 'a');
        send(big);
        assertEquals(act.getString(R.string.k), ShadowToast.getTextOfLatestToast());
        assertEquals(big, edit.getText().toString());
        // Empty text sends nothing: 4 messages stay stored and 3 stay shown.
        send("");
        assertEquals(4, stored().size());
        assertEquals(3, page.getItems().size());
        // Choosing a gif sends its URL as the content; it is stored fifth and shown fourth.
        page.inputLayout.getEmoticonViewHandler().selectGif(new GifSet("g", "http://g"));
        idle();
        assertEquals("http://g", stored().get(4).getContent());
        assertSame(stored().get(4), ((ChatMessageData) page.getItems().get(3)).message);
    }

    static void recv(ImMessageDBBean m) {
        NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationBaseDef.IM_RECEIVE_SINGLE_MESSAGE, m));
        idle();
    }

    @Test
    public void receivedMessageOfThisSessionShowsOnce() {
        open(0);
        ImMessageDBBean m = msg(SID, 300);
        // The same message twice plus one from another session add only one row, time 300 at index
        // 2.
        recv(m);
        recv(m);
        recv(msg("other", 400));
        assertEquals(3, page.getItems().size());
        assertEquals(300, time(2));
    }

    @Test
    public void maskHidesPanelAndBackClosesPage() {
        open(0);
        View mask = page.findViewById(R.id.fN);
        ((ViewGroup) edit.getParent()).getChildAt(0).performClick();
        assertTrue(page.inputLayout.getEmoticonViewHandler().isEmoticonViewVisible());
        assertEquals(View.VISIBLE, mask.getVisibility());
        mask.performClick();
        assertFalse(page.inputLayout.getEmoticonViewHandler().isEmoticonViewVisible());
        assertEquals(View.GONE, mask.getVisibility());
        // View aI closes the page; a message for SID received afterwards no longer reaches its
        // items, which stay at 2.
        page.findViewById(R.id.aI).performClick();
        idle();
        assertTrue(shown(root(), OfficialMessageLayout.class).isEmpty());
        recv(msg(SID, 500));
        assertEquals(2, page.getItems().size());
    }
}
