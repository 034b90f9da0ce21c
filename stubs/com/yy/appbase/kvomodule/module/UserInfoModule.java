// Stand-in for the app's user-info module interface (observable profiles).
package com.yy.appbase.kvomodule.module;

import com.yy.appbase.kvo.UserInfoKS;
import com.yy.appbase.service.callback.OnProfileCallback;

public interface UserInfoModule {
    /**
     * The observable profile of the user at once (empty until loaded); the callback tells when
     * it is loaded or failed.
     */
    UserInfoKS getUserInfo(long uid, OnProfileCallback callback);
}
