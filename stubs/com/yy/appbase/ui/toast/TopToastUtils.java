// Stand-in for the app's top toast: shows an Android toast on the UI thread.
package com.yy.appbase.ui.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.yy.base.env.RuntimeContext;

public final class TopToastUtils {
    public static void showToast(String text, int duration) {
        show(text, duration);
    }

    public static void showErrorToast(String text, int duration) {
        show(text, duration);
    }

    private static void show(final String text, final int duration) {
        if (RuntimeContext.sApplicationContext == null || text == null) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(RuntimeContext.sApplicationContext, text,
                    duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
