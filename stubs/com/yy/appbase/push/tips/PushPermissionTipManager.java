// Stand-in for the app's push-permission tip manager: logs each request to offer the notification-permission dialog (the dialog is the push module's).
package com.yy.appbase.push.tips;

import android.util.Log;

import androidx.core.app.NotificationManagerCompat;

import com.yy.base.env.RuntimeContext;

public final class PushPermissionTipManager {
    public static final PushPermissionTipManager INSTANCE = new PushPermissionTipManager();
    private static final String TAG = "PushPermissionTip";

    public enum Source {
        ADD_FRIEND,
        IM
    }

    /**
     * Logs the request and whether notifications are off (when the push module would offer its dialog).
     */
    public void checkToShowPushDialog(Source source) {
        boolean enabled = RuntimeContext.sApplicationContext == null
            || NotificationManagerCompat.from(RuntimeContext.sApplicationContext).areNotificationsEnabled();
        Log.i(TAG, "checkToShowPushDialog source=" + source + (enabled ? " (notifications on: no dialog)"
            : " (notifications off: dialog wanted)"));
    }
}
