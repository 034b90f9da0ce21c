// Stand-in for the relation module and its server: relations by uid and the follow requests made, filled by putRelation.
package com.yy.hiyo.relation.base;

import android.util.Log;

import com.yy.hiyo.relation.base.data.Relation;
import com.yy.hiyo.relation.base.data.RelationInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RelationServiceStandIn implements IRelationService {
    private static final String TAG = "RelationService";

    public static final class FollowRequest {
        public final long uid;
        public final int path;

        FollowRequest(long uid, int path) {
            this.uid = uid;
            this.path = path;
        }

        @Override
        public String toString() {
            return "FollowRequest{uid=" + uid + ", path=" + path + "}";
        }
    }

    private final Map<Long, RelationInfo> relations = new LinkedHashMap<>();
    private final List<FollowRequest> followRequests = new ArrayList<>();

    /** Holds the relation to the user; bindings on its RelationInfo hear the change. */
    public void putRelation(long uid, Relation relation) {
        getRelationLocal(uid).setRelation(relation);
    }

    @Override
    public RelationInfo getRelationLocal(long uid) {
        synchronized (relations) {
            RelationInfo info = relations.get(uid);
            if (info == null) {
                info = new RelationInfo(uid);
                relations.put(uid, info);
            }
            return info;
        }
    }

    /**
     * Records the request and follows: NONE becomes FOLLOW, FANS becomes FRIEND. A null info or
     * uid 0 is refused (logged, nothing changes).
     */
    @Override
    public void requestFollow(RelationInfo info, int path) {
        if (info == null || info.getUid() == 0) {
            Log.w(TAG, "requestFollow refused: no user");
            return;
        }
        synchronized (relations) {
            followRequests.add(new FollowRequest(info.getUid(), path));
        }
        Log.i(TAG, "requestFollow uid=" + info.getUid() + " path=" + path);
        RelationInfo held = getRelationLocal(info.getUid());
        Relation now = held.getRelation();
        if (now == Relation.FANS) {
            held.setRelation(Relation.FRIEND);
        } else if (now == Relation.NONE) {
            held.setRelation(Relation.FOLLOW);
        }
        if (held != info) {
            info.setRelation(held.getRelation());
        }
    }

    @Override
    public List<Long> getFriendUids() {
        List<Long> uids = new ArrayList<>();
        synchronized (relations) {
            for (RelationInfo info : relations.values()) {
                if (info.isFriend()) {
                    uids.add(info.getUid());
                }
            }
        }
        return uids;
    }

    /** The follow requests made so far, oldest first. */
    public List<FollowRequest> getFollowRequests() {
        synchronized (relations) {
            return new ArrayList<>(followRequests);
        }
    }
}
