// Stand-in for the IM module's contact utils: whether the app holds Android's READ_CONTACTS permission.
package com.yy.hiyo.im;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

public final class ContactUtils {
    public interface IContactPermissionCheckCallBack {
        void onHasContactPermissionCallBack(boolean hasPermission);
    }

    /** Answers at once whether READ_CONTACTS is granted. */
    public static void hasContactPermission(Context context, IContactPermissionCheckCallBack callBack) {
        boolean granted = context != null && context.checkSelfPermission(Manifest.permission.READ_CONTACTS)
            == PackageManager.PERMISSION_GRANTED;
        if (callBack != null) {
            callBack.onHasContactPermissionCallBack(granted);
        }
    }
}
