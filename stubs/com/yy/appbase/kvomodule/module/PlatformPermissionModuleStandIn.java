// Stand-in for the app's platform-permission module (sign-in side): answers each check with the state it is told.
package com.yy.appbase.kvomodule.module;

import com.yy.appbase.kvo.CheckStatus;
import com.yy.appbase.kvo.moduledata.PlatformPermissionModuleData;
import com.yy.base.taskexecutor.YYTaskExecutor;

public class PlatformPermissionModuleStandIn implements PlatformPermissionModule {
    private final PlatformPermissionModuleData data = new PlatformPermissionModuleData();
    private volatile int facebookAnswer = CheckStatus.UNCHECK;

    /** The module data to register with KvoModuleManager for PlatformPermissionModule. */
    public PlatformPermissionModuleData getData() {
        return data;
    }

    /**
     * The state the next Facebook checks answer (a CheckStatus constant). UNCHECK: checks leave
     * the state as it is.
     */
    public void setFacebookAnswer(int state) {
        facebookAnswer = state;
    }

    /**
     * The zalo state changes on the sign-in side as it is told, at once.
     */
    public void setZaloState(int state) {
        data.zaloState.setPermissionState(state);
    }

    /** The check answers later on the main thread, as the sign-in side's check of the server does. */
    @Override
    public void facebookPermission(int currentState) {
        final int answer = facebookAnswer;
        if (answer != CheckStatus.UNCHECK) {
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    data.facebookState.setPermissionState(answer);
                }
            });
        }
    }
}
