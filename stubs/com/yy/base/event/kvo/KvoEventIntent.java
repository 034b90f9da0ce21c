// Stand-in for the app's key-value observing (base module).
package com.yy.base.event.kvo;

/** One change of a source's field: the source, the field name, and the old and new values. */
public class KvoEventIntent {
    private final KvoSource source;
    private final String name;
    private final Object oldValue;
    private final Object newValue;

    public KvoEventIntent(KvoSource source, String name, Object oldValue, Object newValue) {
        this.source = source;
        this.name = name;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public KvoSource source() {
        return source;
    }

    public String name() {
        return name;
    }

    public Object oldValue() {
        return oldValue;
    }

    public Object newValue() {
        return newValue;
    }
}
