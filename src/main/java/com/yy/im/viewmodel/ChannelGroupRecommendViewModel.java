/*
 * Holds the latest room recommendation in a LiveData that starts with no value. The model sets
 * nothing itself; values come from callers of the getter, and observers react to them.
 */
package com.yy.im.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import net.ihago.room.api.rrec.ImRecomRes;

/**
 * The recommended rooms shown as an entrance on the chats page.
 */
public class ChannelGroupRecommendViewModel extends BizViewModel {
    private final MutableLiveData<ImRecomRes> recommend = new MutableLiveData<>();

    public ChannelGroupRecommendViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<ImRecomRes> getRecommend() {
        return recommend;
    }
}
