package com.yy.im.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;

/**
 * The chats page takes this model but uses nothing of it.
 */
public class CrawlerGroupModel extends BizViewModel {
    public CrawlerGroupModel(@NonNull Application application) {
        super(application);
    }
}
