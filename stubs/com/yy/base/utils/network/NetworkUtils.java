// Stand-in for the app's network utilities (base module).
package com.yy.base.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yy.base.env.RuntimeContext;

public final class NetworkUtils {
    /** Whether a connected network is active (needs ACCESS_NETWORK_STATE; without it: true). */
    @SuppressWarnings("deprecation")
    public static boolean isNetworkAvailable(Context context) {
        Context c = context != null ? context : RuntimeContext.sApplicationContext;
        if (c == null) {
            return true;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm == null) {
                return true;
            }
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (SecurityException e) {
            return true;
        }
    }
}
