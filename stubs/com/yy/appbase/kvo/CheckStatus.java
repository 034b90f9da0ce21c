// Stand-in for the app's platform-permission check state (an observable value of the sign-in side).
package com.yy.appbase.kvo;

import com.yy.base.event.kvo.KvoSource;

public class CheckStatus extends KvoSource {
    public static final int UNCHECK = 0;
    public static final int UNAUTH = 1;
    public static final int AUTH = 2;
    public static final int EXPIRE = 3;

    /** One of the constants above; observed under the name "permissionState". */
    public int permissionState = UNCHECK;

    public void setPermissionState(int state) {
        setValue("permissionState", state);
    }
}
