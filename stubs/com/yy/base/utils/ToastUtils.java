// Stand-in for the app's toast utilities (base module).
package com.yy.base.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

import com.yy.base.taskexecutor.YYTaskExecutor;

public final class ToastUtils {
    public static void showToast(Context context, int resId, int duration) {
        Context c = AppContext.orApp(context);
        showToast(c, c.getString(resId), duration);
    }

    public static void showToast(Context context, final String text, final int duration) {
        final Context c = AppContext.orApp(context);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(c, text, duration).show();
        } else {
            YYTaskExecutor.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(c, text, duration).show();
                }
            });
        }
    }
}
