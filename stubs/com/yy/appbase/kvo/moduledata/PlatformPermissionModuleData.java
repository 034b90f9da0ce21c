// Stand-in for the platform-permission module's data (sign-in side): the Facebook and zalo check states.
package com.yy.appbase.kvo.moduledata;

import com.yy.appbase.kvo.CheckStatus;
import com.yy.base.event.kvo.KvoSource;

public class PlatformPermissionModuleData extends KvoSource {
    public final CheckStatus facebookState = new CheckStatus();
    public final CheckStatus zaloState = new CheckStatus();
}
