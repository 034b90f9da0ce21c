// Stand-in for the app's notification settings utilities (base module).
package com.yy.base.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.yy.base.logger.MLog;

public final class NotificationsUtils {
    public static boolean isNotificationEnabled(Context context) {
        Context c = AppContext.orApp(context);
        NotificationManager manager = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager == null || manager.areNotificationsEnabled();
    }

    public static void openNotificationSetting(Context context) {
        Context c = AppContext.orApp(context);
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, c.getPackageName());
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            c.startActivity(intent);
        } catch (RuntimeException e) {
            MLog.error("NotificationsUtils", e);
        }
    }
}
