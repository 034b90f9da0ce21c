// Stand-in for the statistics SDK's event (an event id with named string fields).
package com.yy.yylite.commonbase.hiido;

import java.util.LinkedHashMap;

public class HiidoEvent {
    private String eventId;
    private final LinkedHashMap<String, String> fields = new LinkedHashMap<>();

    public static HiidoEvent obtain() {
        return new HiidoEvent();
    }

    public HiidoEvent eventId(String eventId) {
        this.eventId = eventId;
        return this;
    }

    public HiidoEvent put(String key, String value) {
        fields.put(key, value);
        return this;
    }

    public String getEventId() {
        return eventId;
    }

    public String get(String key) {
        return fields.get(key);
    }

    @Override
    public String toString() {
        return eventId + " " + fields;
    }
}
