// Stand-in for the statistics SDK's reporter: logs each event with its fields and keeps a readable record.
package com.yy.yylite.commonbase.hiido;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class HiidoStatis {
    private static final String TAG = "HiidoStatis";
    private static final List<HiidoEvent> REPORTED = new ArrayList<>();

    public static void reportEvent(HiidoEvent event) {
        if (event == null) {
            return;
        }
        synchronized (REPORTED) {
            REPORTED.add(event);
        }
        Log.i(TAG, "event " + event);
    }

    public static List<HiidoEvent> getReportedEvents() {
        synchronized (REPORTED) {
            return new ArrayList<>(REPORTED);
        }
    }
}
