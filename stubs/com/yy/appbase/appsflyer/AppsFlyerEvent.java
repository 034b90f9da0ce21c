// Stand-in for the app's AppsFlyer event (attribution analytics event).
package com.yy.appbase.appsflyer;

public class AppsFlyerEvent {
    private String eventId;

    public AppsFlyerEvent eventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public String getEventId() {
        return eventId;
    }
}
