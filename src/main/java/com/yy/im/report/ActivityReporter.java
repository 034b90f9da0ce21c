package com.yy.im.report;

/**
 * Activity reporter of the official message page.
 */
public class ActivityReporter {
    public ActivityReporter() {
    }
}
