// Stand-in for the app's user info service callback (profile list request).
package com.yy.appbase.service.callback;

import com.yy.appbase.data.UserInfoBean;

import java.util.List;

import okhttp3.Call;

public interface OnProfileListCallback {
    /** Transport failure. */
    void onError(Call call, Exception e, int id);

    /** The server answered with an error code. */
    void onResponseError(int id, String message, String response);

    /** The profiles, on the UI thread. */
    void onUISuccess(List<UserInfoBean> userInfo);
}
