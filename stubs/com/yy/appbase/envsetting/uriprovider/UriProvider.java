// Stand-in for the app's environment uri provider (the web pages' addresses).
package com.yy.appbase.envsetting.uriprovider;

import android.net.Uri;

public final class UriProvider {
    private static volatile String webBase = "https://web.invalid/";

    private UriProvider() {
    }

    /** The base address of the web pages (an address of the environment in use). */
    public static void setWebBase(String base) {
        webBase = base.endsWith("/") ? base : base + "/";
    }

    /** The help-centre page. */
    public static String getHelpCenter() {
        return webBase + "help-center";
    }

    /** The rules-and-policies page, told where it is opened from. */
    public static String getRulesAndPolicies(String from) {
        return webBase + "rules-and-policies?from=" + Uri.encode(from == null ? "" : from);
    }
}
