package com.yy.im.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

import com.yy.hiyo.relation.base.IRelationService;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the uids of the current user's friends, read from the relation service on refreshFriendUids().
 */
public class FriendListViewModel extends BizViewModel {
    private final List<Long> friendUids = new ArrayList<>();

    public FriendListViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * A copy of the friend uids from the last refresh.
     */
    public List<Long> getFriendUids() {
        synchronized (friendUids) {
            return new ArrayList<>(friendUids);
        }
    }

    /**
     * Reloads the friend uids from the relation service.
     */
    public void refreshFriendUids() {
        IRelationService service = getServiceManager().getService(IRelationService.class);
        List<Long> uids = service != null ? service.getFriendUids() : null;
        synchronized (friendUids) {
            friendUids.clear();
            if (uids != null) {
                friendUids.addAll(uids);
            }
        }
    }

    @Override
    protected void resetWhenLogout() {
        super.resetWhenLogout();
        synchronized (friendUids) {
            friendUids.clear();
        }
    }
}
