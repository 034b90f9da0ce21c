// Stand-in for the app's AppsFlyer reporter: logs each event and keeps a readable record of them.
package com.yy.appbase.appsflyer;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class AppsFlyerHelper {
    public static final AppsFlyerHelper INSTANCE = new AppsFlyerHelper();
    private static final String TAG = "AppsFlyer";

    private final List<String> reported = new ArrayList<>();

    public void reportEvent(AppsFlyerEvent event) {
        if (event == null) {
            return;
        }
        synchronized (reported) {
            reported.add(event.getEventId());
        }
        Log.i(TAG, "event " + event.getEventId());
    }

    public List<String> getReportedEventIds() {
        synchronized (reported) {
            return new ArrayList<>(reported);
        }
    }
}
