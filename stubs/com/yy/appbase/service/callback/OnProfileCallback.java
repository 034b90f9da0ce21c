// Stand-in for the app's user-info module callback (profiles as observable UserInfoKS).
package com.yy.appbase.service.callback;

import com.yy.appbase.kvo.UserInfoKS;

import java.util.List;

public interface OnProfileCallback {
    void onSuccess(int id, List<UserInfoKS> list);

    void onFail(int id, String errorReason, String errMsg);

    /** The request id handed back in onSuccess / onFail. */
    int id();
}
