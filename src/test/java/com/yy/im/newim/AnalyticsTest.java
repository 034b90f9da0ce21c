/*
 * Checks stat reports through the recorded `HiidoStatis` events. Receive notifications must
 * produce one "receive" event per message, carrying gid and source. `OfficialMsgReporter`'s click
 * and up events must carry their fields. `SessionTimeComparator` must order sessions newest first.
 * `events()` keeps only the events with one id and joins their string forms with ";".
 */
package com.yy.im.newim;

import static org.junit.Assert.*;

import com.yy.appbase.data.ImMessageDBBean;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.im.ImNotificationBaseDef;
import com.yy.im.ImTestBase;
import com.yy.im.model.ChatSession;
import com.yy.im.nt.SessionTimeComparator;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import org.junit.Test;

import java.util.*;
import java.util.stream.Collectors;

public class AnalyticsTest extends ImTestBase {
    private static ImMessageDBBean msg(String gid, int source) {
        ImMessageDBBean m = new ImMessageDBBean();
        m.setGameId(gid); m.setSource(source); m.setSessionId("x");
        return m;
    }

    /**
     * The notification may carry a single message or a list of them.
     */
    private static void receive(Object o) {
        NotificationCenter.getGlobalInstance().notify(Notification.obtain(ImNotificationBaseDef.IM_RECEIVE_SINGLE_MESSAGE, o));
    }

    private static String events(String id) {
        return HiidoStatis.getReportedEvents().stream().filter(e -> id.equals(e.getEventId())).map(String::valueOf).collect(Collectors.joining(";"));
    }

    private static ChatSession<?> at(String time) {
        ChatSession<?> s = new ChatSession<>(0, null);
        s.setTimeStr(time);
        return s;
    }

    @Test
    public void eachReceivedMessageIsReportedOnce() {
        start();
        // The non-message "other" entry in the list must be skipped, so three events are expected,
        // not four.
        receive(Arrays.asList(msg("g1", 3), "other", msg("g2", 5)));
        receive(msg("g3", 0));
        idle();
        // Each event prints as its id followed by its field map, in the order received.
        assertEquals("20024017 {function_id=receive, gid=g1, source=3};20024017 {function_id=receive, gid=g2, source=5};"
                + "20024017 {function_id=receive, gid=g3, source=0}", events("20024017"));
    }

    @Test
    public void officialReportsCarryTheirFields() {
        OfficialMsgReporter.INSTANCE.reportClick("g", "m", "a", true, 2, 3);
        OfficialMsgReporter.INSTANCE.reportUp("g", "m", "a", false, 1);
        // The up event carries no `msg_display_page` field; the click event does.
        assertEquals("20035553 {function_id=official_msg_click, gid=g, msg_id=m, account_type=a, display_type=2, msg_display_page=2, "
                + "msg_click_open_type=3};20035553 {function_id=official_msg_up, gid=g, msg_id=m, account_type=a, display_type=1, "
                + "msg_click_open_type=1}", events("20035553"));
    }

    @Test
    public void comparatorPutsTheNewestFirst() {
        List<ChatSession<?>> l = new ArrayList<>(Arrays.asList(at("2021-01-01"), at("2021-03-01"), at("2021-02-01")));
        l.sort(new SessionTimeComparator<>());
        // Sessions are given out of order; sorting must give March, February, January.
        assertEquals("2021-03-01,2021-02-01,2021-01-01", l.stream().map(ChatSession::getTimeStr).collect(Collectors.joining(",")));
        // Comparing objects that are not sessions throws `ClassCastException`.
        assertThrows(ClassCastException.class, () -> new SessionTimeComparator<Object>().compare("a", "b"));
    }
}
