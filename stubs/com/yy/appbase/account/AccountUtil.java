// Stand-in for the app's account module: the signed-in uid, guest flag and account settings, kept in SharedPreferences.
package com.yy.appbase.account;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.base.env.RuntimeContext;

public final class AccountUtil {
    private static final String PREFS = "account";
    private static final String KEY_UID = "uid";
    private static final String KEY_GUEST = "login_by_guest";
    private static final String KEY_SHOW_ZALO_BIND = "show_zalo_bind";

    private static SharedPreferences prefs() {
        return RuntimeContext.sApplicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static long getUid() {
        return prefs().getLong(KEY_UID, 0L);
    }

    public static void setUid(long uid) {
        prefs().edit().putLong(KEY_UID, uid).commit();
    }

    public static boolean isLoginByGuest() {
        return prefs().getBoolean(KEY_GUEST, false);
    }

    public static void setLoginByGuest(boolean guest) {
        prefs().edit().putBoolean(KEY_GUEST, guest).commit();
    }

    public static void setShowZaloBind(boolean show) {
        prefs().edit().putBoolean(KEY_SHOW_ZALO_BIND, show).commit();
    }

    /**
     * Whether the account may be offered the zalo (phone) bind card.
     */
    public static boolean isShowZaloBind() {
        return prefs().getBoolean(KEY_SHOW_ZALO_BIND, false);
    }

    public static SharedPreferences getAccountSetting() {
        return RuntimeContext.sApplicationContext.getSharedPreferences("account_setting_" + getUid(),
            Context.MODE_PRIVATE);
    }
}
