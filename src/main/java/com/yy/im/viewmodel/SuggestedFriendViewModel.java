/*
 * Holds the suggested friends in a LiveData. On logout it is replaced with an empty list, so
 * observers drop the previous account's suggestions.
 */
package com.yy.im.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.yy.hiyo.im.base.SuggestFriendData;

import java.util.ArrayList;
import java.util.List;

/**
 * The friends suggested on the chats page.
 */
public class SuggestedFriendViewModel extends BizViewModel {
    private final MutableLiveData<List<SuggestFriendData>> suggestedFriendDatas = new MutableLiveData<>();

    public SuggestedFriendViewModel(@NonNull Application application) {
        super(application);
    }

    public MutableLiveData<List<SuggestFriendData>> getSuggestedFriendDatas() {
        return suggestedFriendDatas;
    }

    @Override
    protected void resetWhenLogout() {
        super.resetWhenLogout();
        // setValue runs on the main thread; an empty list rather than null gives observers a value
        // with no items.
        suggestedFriendDatas.setValue(new ArrayList<>());
    }
}
