// Stand-in for the app's environment uri provider (the web pages' addresses).
package com.yy.appbase.envsetting.uriprovider;

import android.net.Uri;

public final class UriProvider {
    private static final String WEB_BASE = "https://web.invalid/";

    public static String getHelpCenter() {
        return WEB_BASE + "help-center";
    }

    public static String getRulesAndPolicies(String from) {
        return WEB_BASE + "rules-and-policies?from=" + Uri.encode(from == null ? "" : from);
    }
}
