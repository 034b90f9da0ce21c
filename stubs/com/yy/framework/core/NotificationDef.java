// Stand-in for the app's framework (notification ids).
package com.yy.framework.core;

/** Ids of framework notifications (NotificationCenter). */
public final class NotificationDef {
    /** The account logged out. */
    public static final int N_ACCOUNT_LOGOUT = 100001;
}
