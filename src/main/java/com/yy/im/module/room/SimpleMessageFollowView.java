/*
 * A text button for following one user. bindFollowStatus takes the relation held locally for the
 * uid and adds a Kvo binding on it, so onRelationChanged runs when its relation changes. Each
 * change redraws the label and sends the info and the previous relation to the status listener.
 * bindFollowStatus calls removeBinding first, so one view keeps at most one binding. A tap sends a
 * follow request only while bound, not following and not intercepted.
 */
package com.yy.im.module.room;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.event.kvo.Kvo;
import com.yy.base.event.kvo.KvoEventIntent;
import com.yy.base.event.kvo.KvoMethodAnnotation;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.base.utils.ResolutionUtils;
import com.yy.hiyo.relation.base.IRelationService;
import com.yy.hiyo.relation.base.data.Relation;
import com.yy.hiyo.relation.base.data.RelationInfo;
import com.yy.hiyo.relation.base.follow.view.IFollowClickInterceptor;
import com.yy.hiyo.relation.base.follow.view.IFollowStatusListener;
import com.yy.im.R;

import net.ihago.room.srv.follow.EPath;

/**
 * Follow button of one user: shows whether this user follows them and follows them when tapped,
 * unless the click interceptor stops it. Bound to the user's relation, it tells the status
 * listener each change.
 */
public class SimpleMessageFollowView extends YYTextView implements View.OnClickListener {
    /**
     * Passed to both addKvoBinding and removeKvoBinding and equal to the handler's name, so
     * renaming onRelationChanged needs this changed too.
     */
    private static final String RELATION_METHOD = "onRelationChanged";

    /**
     * Non-null only while a Kvo binding on it is registered; onClick and onRelationChanged both
     * check it.
     */
    private RelationInfo relationInfo;
    private IFollowStatusListener followStatusListener;
    private IFollowClickInterceptor clickInterceptor;

    public SimpleMessageFollowView(Context context) {
        this(context, null);
    }

    public SimpleMessageFollowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int padding = ResolutionUtils.dip2Px(8.0F);
        // Horizontal padding is twice the vertical one, e.g. 8dp at density 3 gives 24px top and
        // bottom and 48px left and right.
        setPadding(padding * 2, padding, padding * 2, padding);
        setOnClickListener(this);
        showRelation(Relation.NONE);
    }

    public void setFollowStatusListener(IFollowStatusListener listener) {
        followStatusListener = listener;
    }

    public void setClickInterceptor(IFollowClickInterceptor interceptor) {
        clickInterceptor = interceptor;
    }

    /**
     * Binds the button to the relation with uid (replacing an earlier binding) and tells the
     * status listener the relation it shows.
     */
    public void bindFollowStatus(long uid) {
        // Runs before the lookups, so if either returns null the button stays unbound and shows no
        // relation.
        removeBinding();
        IRelationService relationService = ServiceManagerProxy.getService(IRelationService.class);
        if (relationService == null) {
            return;
        }
        relationInfo = relationService.getRelationLocal(uid);
        if (relationInfo == null) {
            return;
        }
        Kvo.addKvoBinding(relationInfo, this, RELATION_METHOD);
        showRelation(relationInfo.getRelation());
        if (followStatusListener != null) {
            // The old relation is null here because nothing was shown before this bind.
            followStatusListener.updateFollowStatus(relationInfo, null);
        }
    }

    /**
     * Ends the binding; the button then shows no relation.
     */
    public void removeBinding() {
        if (relationInfo != null) {
            Kvo.removeKvoBinding(relationInfo, this, RELATION_METHOD);
            relationInfo = null;
        }
        showRelation(Relation.NONE);
    }

    @KvoMethodAnnotation(name = "relation", sourceClass = RelationInfo.class, thread = 1)
    public void onRelationChanged(KvoEventIntent intent) {
        // Drops events from an info bound earlier or after removeBinding.
        if (relationInfo == null || intent.source() != relationInfo) {
            return;
        }
        showRelation(relationInfo.getRelation());
        if (followStatusListener != null) {
            // The event's old value is the relation before the change.
            followStatusListener.updateFollowStatus(relationInfo, (Relation) intent.oldValue());
        }
    }

    @Override
    public void onClick(View v) {
        // Read once so the checks and the request use the same info.
        RelationInfo info = relationInfo;
        if (info == null || info.isFollow()) {
            return;
        }
        if (clickInterceptor != null && clickInterceptor.interceptor(info)) {
            return;
        }
        IRelationService relationService = ServiceManagerProxy.getService(IRelationService.class);
        if (relationService != null) {
            // The label is not changed here; it changes only when onRelationChanged reports the
            // new relation.
            relationService.requestFollow(info, EPath.PATH_NONE.getValue());
        }
    }

    private void showRelation(Relation relation) {
        // FOLLOW and FRIEND show the followed text and disable the button; any other relation,
        // NONE included, shows follow and enables it.
        boolean follow = relation == Relation.FOLLOW || relation == Relation.FRIEND;
        setText(follow ? R.string.im_followed : R.string.im_follow);
        setEnabled(!follow);
    }
}
