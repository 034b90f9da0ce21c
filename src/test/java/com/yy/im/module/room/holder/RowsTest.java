/*
 * Stores one message for each row kind in the session between `ME` and `P`, then opens the
 * official room window. It opens it through an `OfficialRoomController` subclass that records the
 * position passed to `onReportClick`. `open()` must run first: it seeds game info, stores the
 * messages with rising send times so list position i holds `rows()[i]`, and captures the page and
 * its `RecyclerView`. The tests check each row's holder class and shown content, taps leading to
 * profile, blacklist and report, and the game-push switch dialog. They also check that long-press
 * delete removes both the row and the stored message, and that rebinding reused holders shows the
 * new message.
 */
package com.yy.im.module.room.holder;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.MyBox;
import com.yy.appbase.service.IDBService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.framework.core.BaseMsgDef;
import com.yy.framework.core.Environment;
import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.game.base.bean.GameInfo;
import com.yy.hiyo.game.service.GameInfoServiceStandIn;
import com.yy.hiyo.game.service.IGameInfoService;
import com.yy.hiyo.im.Utils;
import com.yy.hiyo.relation.base.blacklist.IBlacklistService;
import com.yy.im.ImTestBase;
import com.yy.im.R;
import com.yy.im.model.ChatMessageData;
import com.yy.im.module.room.OfficialMessageLayout;
import com.yy.im.module.room.OfficialMessageWindow;
import com.yy.im.module.room.OfficialRoomController;
import com.yy.im.module.room.data.OfficialGamePushInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class RowsTest extends ImTestBase {
    /**
     * Other user's uid; messages with uid `P` are treated as received and those with `ME` as sent,
     * as the revoked and invite rows show.
     */
    static final long P = 10;
    Activity act;
    OfficialMessageLayout page;
    RecyclerView rv;
    /**
     * Stays -1 until the overridden `onReportClick` runs.
     */
    int reportPos = -1;
    List<ImMessageDBBean> stored = new ArrayList<>();

    /**
     * Fills every field any row kind reads, so whichever holder type and content choose can find
     * its text; `status` selects the sent state and `ext` becomes the ext object.
     */
    static ImMessageDBBean m(int type, int content, long uid, int status, Object ext) {
        ImMessageDBBean b = new ImMessageDBBean();
        b.setMsgType(type); b.setContentType(content); b.setUid(uid); b.setStatus(status); b.setExtObj(ext);
        b.setContent("hi"); b.setSpannableString("hi"); b.setRoomName("Room A");
        b.setReportTitle("T"); b.setReportContent("C"); b.setReportNote("N"); b.setReportNick("K");
        b.setViolatingMsg("bad"); b.setGameId("g1"); b.setReserve3("{\"gameId\":\"g1\"}");
        b.setExtra("{\"mFriendPortraitUrl\":\"\",\"mPortraitUrl\":\"http://p\",\"mFriendScore\":3,\"mMyScore\":5}");
        return b;
    }

    // message, row class, view id (0: the row itself), text / colour res / "+" shown
    Object[][] rows() {
        // Ext object of the game-push row; its title "T" is what that row shows.
        OfficialGamePushInfo info = new OfficialGamePushInfo();
        info.gid = "g1"; info.title = "T"; info.content = "C"; info.contentImageUrl = "u";
        return new Object[][]{
                {m(10, 0, P, 0, null), ChatReportMessageHolder.class, R.id.x, "N"},
                {m(28, 0, P, 0, null), ChatReportMessageHolder.class, R.id.w, "bL"},
                {m(8, 0, P, 0, null), ChatReportMessageHolder.class, R.id.t, "K"},
                {m(13, 0, P, 0, null), ChatFavorMessageHolder.class, R.id.fB, "cc"},
                {m(5, 0, P, 0, null), ChatFavorMessageHolder.class, R.id.fB, "aE"},
                {m(3, 0, P, 0, null), ChatHelpCenterHolder.class, R.id.fB, "hi"},
                {m(1, 13, P, 0, null), ChatLocalSystemMessageHolder.class, R.id.eG, R.color.tryim},
                {m(1, 0, P, 0, null), ChatLocalSystemMessageHolder.class, R.id.eG, R.color.thisim},
                {m(2, 0, P, 0, "03:21"), ChatMatchTimeMessageHolder.class, R.id.eG, "03:21"},
                {m(7, 0, P, 0, info), ChatOfficialGamePushHolder.class, R.id.en, "T"},
                {m(9, 0, P, 0, null), ChatOutOfLineHolder.class, R.id.cN, "+"},
                {m(0, 4, P, 0, null), ChatRevokedRevHolder.class, R.id.fB, "ar"},
                {m(0, 4, ME, 0, null), ChatRovokedSentHolder.class, R.id.fB, "as"},
                {m(0, 3, P, 0, null), ChatChannelInviteReceiveHolder.class, R.id.fB, "Room A"},
                {m(0, 3, ME, 0, null), ChatChannelInviteSendHolder.class, R.id.fB, "Room A"},
                {m(0, 1, ME, 1, null), ChatTextSentHolder.class, R.id.aL, "+"},
                {m(0, 1, ME, 2, null), ChatTextSentHolder.class, R.id.ca, "+"},
                {m(0, 1, ME, 3, null), ChatTextSentHolder.class, R.id.fG, "bad"},
                {m(0, 1, P, 0, null), ChatTextHolder.class, R.id.fB, "hi"},
                {m(0, 7, P, 0, null), ChatGameCardHolder.class, R.id.ct, "5"},
                {m(0, 6, P, 0, null), ChatGameHolder.class, R.id.ev, "G"},
                {m(0, 5, P, 0, null), ChatGameInviteHolder.class, R.id.au, "hi"},
                {m(4, 0, P, 0, null), ChatFriendGuideHolder.class, R.id.fb, "hi"},
                {m(6, 0, P, 0, null), ChatGoSettingHolder.class, 0, " bY bZ"},
                {m(11, 0, P, 0, null), ChatAvatarHolder.class, R.id.bs, "+"},
                {m(99, 0, P, 0, null), ChatBlankHolder.class, 0, "+"},
        };
    }

    @SuppressWarnings("unchecked")
    MyBox<ImMessageDBBean> box() {
        // Looked up on each call, so it reads the box of whatever DB service is registered at that
        // moment.
        return (MyBox<ImMessageDBBean>) ServiceManagerProxy.getService(IDBService.class).boxForCurUser(ImMessageDBBean.class);
    }

    Object[][] open() {
        act = start();
        // Game "g1" named "G" lets the game row show "G".
        GameInfo g = new GameInfo(); g.gid = "g1"; g.gname = "G"; g.imIconUrl = "im"; g.iconUrl = "";
        ((GameInfoServiceStandIn) ServiceManagerProxy.getService(IGameInfoService.class)).putGameInfo(g);
        Object[][] rows = rows();
        for (int i = 0; i < rows.length; i++) {
            ImMessageDBBean b = (ImMessageDBBean) rows[i][0];
            // One session id for `ME` and `P` puts every message in the session `openWindow(P)`
            // shows; send time 1000+i keeps array order, so row i is `rows[i]`.
            b.setSessionId(Utils.getSessionId(ME, P)); b.setSendTime(1000 + i); b.setClientSendTime(1000 + i);
            box().insertOrUpdate(b);
        }
        Environment env = new Environment(act);
        // Records the position and then calls super, so the normal report flow still runs.
        new OfficialRoomController(env) {
            @Override
            public void onReportClick(ChatMessageData item, int position) {
                reportPos = position;
                super.onReportClick(item, position);
            }
        }.openWindow(P);
        // Lets the window load the stored messages before the page is read.
        idle();
        page = ((OfficialMessageWindow) env.getWindowManager().getCurrentWindow()).getLayout();
        rv = page.findViewById(R.id.dw);
        return rows;
    }

    RecyclerView.ViewHolder row(int i) {
        // Measures and lays out at 1080 by 100000 px on each call, so every row is laid out;
        // `findViewHolderForAdapterPosition` returns null for a position that is not laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 100000);
        return rv.findViewHolderForAdapterPosition(i);
    }

    View v(int i, int id) {
        return row(i).itemView.findViewById(id);
    }

    @Test
    public void eachStoredMessageShowsItsRow() {
        Object[][] rows = open();
        assertEquals(rows.length, rv.getAdapter().getItemCount());
        for (int i = 0; i < rows.length; i++) {
            RecyclerView.ViewHolder h = row(i);
            assertEquals("row " + i, rows[i][1], h.getClass());
            // An id of 0 means the row's item view itself is checked.
            View v = (int) rows[i][2] == 0 ? h.itemView : h.itemView.findViewById((int) rows[i][2]);
            Object want = rows[i][3];
            // "+" checks visibility only; an Integer is a colour resource compared with the text
            // colour after `getColor` resolves it; anything else is compared with the shown text.
            Object got = want == "+" ? "+" : want instanceof Integer ? (Object) ((TextView) v).getCurrentTextColor()
                    : ((TextView) v).getText().toString();
            if (want instanceof Integer) want = act.getColor((int) want);
            assertEquals("row " + i, want, got);
            assertEquals("row " + i, View.VISIBLE, v.getVisibility());
        }
    }

    @Test
    public void tapsReachProfileBlacklistAndReport() {
        open();
        List<Object> profiles = new ArrayList<>();
        // Collects the object of each open-profile message; the tap is expected to pass uid `P`.
        MsgDispatcher.getInstance().registerMessage(BaseMsgDef.MSG_OPEN_PROFILE, msg -> profiles.add(msg.obj));
        // Row 13 is the received channel invite; row 10 is the out-of-line row, whose two views
        // lead to blacklisting and to reporting.
        v(13, R.id.bs).performClick();
        assertEquals(P, profiles.get(0));
        v(10, R.id.elseim).performClick();
        assertTrue(ServiceManagerProxy.getService(IBlacklistService.class).getBlacklist().contains(P));
        v(10, R.id.dm).performClick();
        assertEquals(10, reportPos);
    }

    @Test
    public void gamePushSwitchStoresStateAndToasts() {
        open();
        // Each step gives the dialog text to tap and the toast expected; a toast of "bK" also
        // means the stored switch should be on.
        String[][] steps = {{"bE", "bC"}, {"bG", "bK"}};
        for (String[] s : steps) {
            // Row 9 is the game-push row; this view opens its dialog.
            v(9, R.id.em).performClick();
            for (TextView t : shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class)) {
                if (t.getText().toString().equals(s[0])) t.performClick();
            }
            idle();
            boolean on = s[1].equals("bK");
            // The default is the opposite of the expected value, so a missing key fails the check.
            assertEquals(on, act.getSharedPreferences("chat_office_game", 0).getBoolean("game_push_notifyg1", !on));
            assertEquals(s[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void longPressThenDeleteRemovesRowAndStoredMessage() {
        Object[][] rows = open();
        // Row 7 is the local system row; after it is deleted, the match-time row moves up from 8
        // to 7.
        v(7, R.id.eG).performLongClick();
        for (TextView t : shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class)) {
            if (t.getText().toString().equals("Delete")) t.performClick();
        }
        assertEquals(ChatMatchTimeMessageHolder.class, row(7).getClass());
        assertEquals(rows.length - 1, page.getItems().size());
        // Reads the stored messages; `idle()` lets both the delete and this read finish before
        // `stored` is checked.
        box().getAll(stored::addAll);
        idle();
        assertEquals(rows.length - 1, stored.size());
        assertFalse(stored.contains(rows[7][0]));
    }

    // A reused row shows the new message: report 10 -> 8 the applicant fields, 28 -> 10 the date;
    // a game card with no extra keeps its row.
    @Test
    public void reusedRowsShowTheNewMessage() {
        open();
        // Each case is a position, the new message type, and the views that must be visible after
        // rebinding.
        int[][] cases = {{0, 8, R.id.s, R.id.t, R.id.l, R.id.m}, {1, 10, R.id.l, R.id.m}};
        for (int[] c : cases) {
            RecyclerView.ViewHolder h = row(c[0]);
            page.getItems().set(c[0], new ChatMessageData(m(c[1], 0, P, 0, null)));
            rv.getAdapter().notifyItemChanged(c[0]);
            // The same holder object shows the row was rebound rather than recreated.
            assertSame(h, row(c[0]));
            for (int k = 2; k < c.length; k++) {
                assertEquals(View.VISIBLE, v(c[0], c[k]).getVisibility());
            }
        }
        ImMessageDBBean card = m(0, 7, P, 0, null);
        card.setExtra(null);
        page.getItems().set(19, new ChatMessageData(card));
        rv.getAdapter().notifyItemChanged(19);
        // "5" is the text this row showed before, so a null extra leaves it unchanged.
        assertEquals("5", ((TextView) v(19, R.id.ct)).getText().toString());
    }
}
