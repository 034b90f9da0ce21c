// Stand-in for the app's key-value observing (base module).
package com.yy.base.event.kvo;

/** One change of a source's field: the source and the old value. */
public class KvoEventIntent {
    private final KvoSource source;
    private final Object oldValue;

    public KvoEventIntent(KvoSource source, Object oldValue) {
        this.source = source;
        this.oldValue = oldValue;
    }

    public KvoSource source() {
        return source;
    }

    public Object oldValue() {
        return oldValue;
    }
}
