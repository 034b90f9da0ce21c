/*
 * Tests the NT session services against six stored session rows of different types.
 * `startWithSix()` registers the user and DB services, stores the rows, starts the program and
 * keeps the service's first facade answer in `first`. The tests cover facade order, filling users'
 * names and avatars, and folding official sessions into one aggregate entry. They also cover the
 * official group query, deletes by type, and which module updates and deletes reach registered
 * listeners. Finally they check how `ProfileListFutureCallback` turns profile replies into results
 * or failures of a `CallbackFuture`.
 */
package com.yy.im.nt;

import static java.util.Collections.*;
import static org.junit.Assert.*;

import com.yy.appbase.data.*;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.service.*;
import com.yy.appbase.ui.utils.AvatarUtils;
import com.yy.base.utils.CallbackFuture;
import com.yy.hiyo.im.base.*;
import com.yy.im.ImTestBase;
import com.yy.im.model.ChatSession;
import com.yy.im.session.ImModuleImpl;

import org.junit.Test;

import java.util.*;
import java.util.function.Consumer;
import java.util.stream.Collectors;

public class SessionServiceTest extends ImTestBase {
    /**
     * Synchronized, so the test thread can poll them with `await` while listener callbacks add to
     * them.
     */
    private final List<List<? extends IChatSession>> updated = synchronizedList(new ArrayList<>()), deleted = synchronizedList(new ArrayList<>());
    private final NTSessionListener listener = new NTSessionListener() {
        public void onSessionUpdated(List<? extends IChatSession> s) { updated.add(s); }
        public void onSessionDeleted(List<? extends IChatSession> s) { deleted.add(s); }
    };
    private List<? extends IChatSession> first;

    /**
     * Title, subtitle and avatar derive from the id and the uid is 7, so a test can tell from
     * these fields which row it is looking at.
     */
    private static ChatSessionDBBean row(int type, String id, String time, int unread, int prio) {
        ChatSessionDBBean r = new ChatSessionDBBean();
        r.setSessionType(type); r.setSessionId(id); r.setTimeStr(time); r.setUnreadCount(unread); r.setPriority(prio);
        r.setTitle(id); r.setSubTitle("sub " + id); r.setAvatarUrl(id); r.setUid(7);
        return r;
    }

    // Stores S,T,O1,O2,C,X, starts the program and waits for the service's first answer.
    private INTSessionService startWithSix() throws Exception {
        UserInfoServiceStandIn users = new UserInfoServiceStandIn();
        users.putUser(new UserInfoBean(42, "Ann", "a.png", 0));
        DBServiceStandIn db = new DBServiceStandIn();
        ServiceManagerProxy.getInstance().setService(IUserInfoService.class, users);
        ServiceManagerProxy.getInstance().setService(IDBService.class, db);
        // Empty title and uid 42 make the service fill the title "Ann" and the avatar "a.png" from
        // the user service.
        ChatSessionDBBean s = row(0, "u1", "2021-05-01", 1, 5);
        s.setTitle(""); s.setUid(42);
        // Types: u1 is 0, s1 is 4, o1 is 6, o2 is 13, c1 is 9 and x1 is 7; the facade is expected
        // to show only c1, u1 and one aggregate for o1 and o2.
        for (ChatSessionDBBean r : new ChatSessionDBBean[]{s, row(4, "s1", "2021-05-01", 2, 1), row(6, "o1", "2021-05-01", 2, 0),
                row(13, "o2", "2021-05-02", 3, 0), row(9, "c1", "2021-04-30", 0, 3), row(7, "x1", "2021-04-29", 0, 0)}) {
            db.boxForCurUser(ChatSessionDBBean.class).insertOrUpdate(r);
        }
        start();
        INTSessionService service = ServiceManagerProxy.getService(INTSessionService.class);
        first = facade(service);
        return service;
    }

    private static List<? extends IChatSession> facade(INTSessionService service) throws Exception {
        List<List<? extends IChatSession>> got = synchronizedList(new ArrayList<>());
        service.getSessionsWithNTFacade(got::add);
        // Waits until the callback has delivered a list, then returns the first list.
        await(() -> !got.isEmpty());
        return got.get(0);
    }

    private static String ids(List<? extends IChatSession> l) {
        return l.stream().map(s -> ((ChatSession<?>) s).getSessionId()).collect(Collectors.joining(","));
    }

    private static ImModuleImpl module() {
        return (ImModuleImpl) KvoModuleManager.getModule(ImModule.class);
    }

    @Test
    public void facadeOrdersFillsAggregatesAndAnswersACallMadeBeforeTheLoad() throws Exception {
        startWithSix();
        List<List<? extends IChatSession>> early = synchronizedList(new ArrayList<>());
        // A separate service instance is asked too; its answer must meet the same expectations as
        // `first`.
        new NTSessionService().getSessionsWithNTFacade(early::add);
        await(() -> !early.isEmpty());
        for (List<? extends IChatSession> l : Arrays.asList(first, early.get(0))) {
            // c1 comes first although its time is older than u1's, so time alone does not set this
            // order.
            assertEquals("c1,u1,sdk_official_aggregate_id", ids(l));
            ChatSession<?> c = (ChatSession<?>) l.get(0), s = (ChatSession<?>) l.get(1), a = (ChatSession<?>) l.get(2);
            assertEquals(R.drawable.ico_default_channel_cover, c.getDefaultAvatar());
            assertEquals(Arrays.asList("Ann", singletonList("a.png"), AvatarUtils.getDefaultAvatar(0)),
                    Arrays.asList(s.getTitle(), s.getAvatarUrls(), s.getDefaultAvatar()));
            // The aggregate takes type -125, o2's subtitle and the newer date 2021-05-02, and
            // unread 5 from o1's 2 plus o2's 3.
            assertEquals(Arrays.asList(-125, "Official Information", "sub o2", "2021-05-02", 5),
                    Arrays.asList(a.getSessionType(), a.getTitle(), a.getSubTitle().toString(), a.getTimeStr(), a.getUnReadCounts()));
        }
    }

    @Test
    public void groupOfficialEmitsTheOfficialSessions() throws Exception {
        List<List<IChatSession>> got = new ArrayList<>();
        startWithSix().getSessionsWithGroupType(NTSessionGroupType.GROUP_OFFICIAL).observeForever(got::add);
        idle();
        // Only the last emission is checked; the newer o2 comes before o1.
        assertEquals("o2,o1", ids(got.get(got.size() - 1)));
    }

    @Test
    public void deleteSingleLeavesTheChatsListAndTellsListenersAggregateAndStrangerStay() throws Exception {
        INTSessionService service = startWithSix();
        service.registerSessionUpdateListener(listener, null);
        service.deleteSessionWithId(0, "u1");
        // Waits for the u1 delete to be reported before the other deletes are sent.
        await(() -> !deleted.isEmpty());
        service.deleteSessionWithId(-125, "o1");
        service.deleteSessionWithId(4, "s1");
        // A facade round trip plus `idle()` lets the earlier deletes finish before the module list
        // is read.
        facade(service);
        idle();
        // Deleting o1 as -125 and s1 as 4 leaves both in the normal chat list; only u1 is removed
        // and reported.
        assertEquals("o2,s1,o1,c1,x1", ids(module().getNormalChatSessions().getValue()));
        assertEquals(1, deleted.size());
        assertEquals("u1", ids(deleted.get(0)));
    }

    @Test
    public void simpleAnswersFromTheModuleListAndItsListenersGetEachChange() throws Exception {
        startWithSix();
        NTSessionServiceSimple simple = new NTSessionServiceSimple();
        List<List<? extends IChatSession>> got = new ArrayList<>();
        simple.getSessionsWithNTFacade(got::add);
        idle();
        simple.registerSessionUpdateListener(listener, null);
        module().updateSession(row(0, "u2", "2021-06-01", 0, 0));
        // Unregistering before the delete means removing u2 adds nothing to `updated` or
        // `deleted`.
        simple.unregisterSessionUpdateListener(listener);
        module().deleteSession("u2");
        // Unlike the facade, the simple answer includes s1 and puts u1 before c1.
        assertEquals("u1,s1,c1,sdk_official_aggregate_id", ids(got.get(0)));
        // Two lists arrive, and the second begins with the new u2.
        assertEquals(2, updated.size());
        assertEquals("u2,u1,s1,c1,sdk_official_aggregate_id", ids(updated.get(1)));
    }

    @Test
    public void storedUpdatesMergeAndNotifyValidOnesAndOfficialDeletesRecomputeTheAggregate() throws Exception {
        INTSessionService service = startWithSix();
        service.registerSessionUpdateListener(listener, null);
        // The c1 update, with 4 unread, is expected to reach listeners; the x1 update is not.
        module().updateSession(row(9, "c1", "2021-05-03", 4, 3));
        module().updateSession(row(7, "x1", "2021-05-03", 1, 0));
        // Removing o1 leaves the aggregate with o2's 3 unread and its date 2021-05-02.
        module().deleteSession("o1");
        List<? extends IChatSession> after = facade(service);
        // Removing the last official session deletes the aggregate; the first deleted list has no
        // ids and the second holds the aggregate.
        module().deleteSession("o2");
        await(() -> deleted.size() == 2);
        assertEquals("c1,u1,sdk_official_aggregate_id", ids(after));
        assertEquals(Arrays.asList(4, 3, "2021-05-02"), Arrays.asList(((ChatSession<?>) after.get(0)).getUnReadCounts(),
                ((ChatSession<?>) after.get(2)).getUnReadCounts(), ((ChatSession<?>) after.get(2)).getTimeStr()));
        assertEquals(1, updated.size());
        assertEquals("c1", ids(updated.get(0)));
        assertEquals(",sdk_official_aggregate_id", ids(deleted.get(0)) + "," + ids(deleted.get(1)));
        assertEquals("c1,u1", ids(facade(service)));
    }

    @Test
    public void profileCallbackCompletesOrFailsTheFuture() {
        UserInfoBean u = new UserInfoBean();
        // A null success list completes the future with an empty list.
        assertEquals(emptyList(), profile(c -> c.onUISuccess(null)));
        assertEquals(singletonList(u), profile(c -> c.onUISuccess(singletonList(u))));
        // A response error fails the future with a message made from the error code and text;
        // `onError` fails it with a plain `Exception`.
        assertEquals("errorCode:404 errorMsg:not found", ((Exception) profile(c -> c.onResponseError(404, "not found", ""))).getMessage());
        assertEquals(Exception.class, profile(c -> c.onError(null, null, 0)).getClass());
    }

    private static Object profile(Consumer<ProfileListFutureCallback> answer) {
        try {
            // A failure surfaces from `get()` as a `RuntimeException`, and its cause is returned
            // instead of the value.
            return CallbackFuture.create(c -> answer.accept(new ProfileListFutureCallback(c))).get();
        } catch (RuntimeException e) {
            return e.getCause();
        }
    }
}
