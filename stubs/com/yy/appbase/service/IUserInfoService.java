// Stand-in for the app's user info service interface (profiles from the user info server).
package com.yy.appbase.service;

import com.yy.appbase.service.callback.OnProfileListCallback;

import java.util.List;

public interface IUserInfoService {
    /**
     * Asks the server for the profiles of the uids; the answer comes on the callback.
     */
    void getUserInfo(List<Long> uids, OnProfileListCallback callback);
}
