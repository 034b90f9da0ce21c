/*
 * Tests the subscribe/follow view with a relation service registered in `ServiceManagerProxy` and
 * a callback that appends every event to `got`. `make()` must run first in each test: it registers
 * and seeds the service, builds the view, attaches the callback and sets uid 42. The tests then
 * compare the order of recorded events and the reported stat events against what a follow tap and
 * a subscribe tap should produce.
 */
package com.yy.im.module.room;

import static org.junit.Assert.*;

import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.hiyo.relation.base.IRelationService;
import com.yy.hiyo.relation.base.RelationServiceStandIn;
import com.yy.hiyo.relation.base.data.Relation;
import com.yy.hiyo.relation.base.data.RelationInfo;
import com.yy.im.ImTestBase;
import com.yy.im.R;
import com.yy.im.module.room.refactor.doim.SubscribeCallback;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

public class SubscribeViewTest extends ImTestBase {
    /**
     * Callback results in arrival order: "e" for a subscribe click, the `Relation` for a status
     * change, and the Boolean passed to `onFollowClick`.
     */
    List<Object> got = new ArrayList<>();
    RelationServiceStandIn rel = new RelationServiceStandIn();
    SubscribeView view;

    void make() {
        // The service is registered and seeded with NONE for uid 42 before the view is built, so
        // any relation the view reads for 42 starts as NONE.
        ServiceManagerProxy.getInstance().setService(IRelationService.class, rel);
        rel.putRelation(42, Relation.NONE);
        view = new SubscribeView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        view.setCallback(new SubscribeCallback() {
            public void onSubscribeClick() { got.add("e"); }
            public void onFollowStatusChanged(RelationInfo r) { got.add(r.getRelation()); }
            public void onFollowClick(boolean dv) { got.add(dv); }
        });
        view.setFollowUid(42);
    }

    @Test
    public void followTapAsksInterceptorFollowsAndReports() {
        make();
        view.bindFollow();
        view.findViewById(R.id.F).performClick();
        // Lets queued work run so the follow request is made and its result reaches
        // `onFollowStatusChanged`.
        idle();
        assertEquals(42, rel.getFollowRequests().get(0).uid);
        // Expected order: `bindFollow` reports NONE, the tap reports false, and the finished
        // follow reports FOLLOW.
        assertEquals(List.of(Relation.NONE, false, Relation.FOLLOW), got);
    }

    @Test
    public void subscribeTapReportsOnlyWithTipDv() {
        make();
        view.setGuideTips("x");
        view.findViewById(R.id.cy).performClick();
        // With any other tip text, the tap reports no stat event but still calls
        // `onSubscribeClick`.
        assertTrue(HiidoStatis.getReportedEvents().isEmpty());
        view.setGuideTips(view.getContext().getString(R.string.dv));
        view.findViewById(R.id.cy).performClick();
        assertEquals("subscribe_click", HiidoStatis.getReportedEvents().get(0).get("function_id"));
        assertEquals(1, HiidoStatis.getReportedEvents().size());
        // Both taps reach the callback, whatever the tip text was.
        assertEquals(List.of("e", "e"), got);
    }
}
