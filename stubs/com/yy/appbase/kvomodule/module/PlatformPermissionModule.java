// Stand-in for the app's platform-permission module interface (sign-in side).
package com.yy.appbase.kvomodule.module;

public interface PlatformPermissionModule {
    /**
     * Checks the Facebook permission; the answer lands in PlatformPermissionModuleData.facebookState.
     */
    void facebookPermission(int currentState);
}
