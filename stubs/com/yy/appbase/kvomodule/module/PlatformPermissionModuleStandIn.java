// Stand-in for the app's platform-permission module (sign-in side): answers each check from the sign-in state.
package com.yy.appbase.kvomodule.module;

import com.yy.appbase.kvo.CheckStatus;
import com.yy.appbase.kvo.moduledata.PlatformPermissionModuleData;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.taskexecutor.YYTaskExecutor;
import com.yy.hiyo.login.base.ILoginService;
import com.yy.hiyo.login.base.LoginServiceStandIn;

public class PlatformPermissionModuleStandIn implements PlatformPermissionModule {
    private final PlatformPermissionModuleData data = new PlatformPermissionModuleData();
    private volatile int facebookAnswer = CheckStatus.UNCHECK;

    /** The module data to register with KvoModuleManager for PlatformPermissionModule. */
    public PlatformPermissionModuleData getData() {
        return data;
    }

    /**
     * The state the next Facebook checks answer (a CheckStatus constant). UNCHECK: checks answer
     * from the sign-in state.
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

    /**
     * The check answers later on the main thread, as the sign-in side's check of the server does:
     * AUTH once a Facebook login through the login stand-in has succeeded, UNAUTH before.
     */
    @Override
    public void facebookPermission(int currentState) {
        ILoginService login = ServiceManagerProxy.getService(ILoginService.class);
        final int answer = facebookAnswer != CheckStatus.UNCHECK ? facebookAnswer
            : login instanceof LoginServiceStandIn && ((LoginServiceStandIn) login).isFacebookSignedIn()
            ? CheckStatus.AUTH : CheckStatus.UNAUTH;
        YYTaskExecutor.postToMainThread(new Runnable() {
            @Override
            public void run() {
                data.facebookState.setPermissionState(answer);
            }
        });
    }
}
