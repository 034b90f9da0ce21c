// Stand-in for the app's framework (notification center).
package com.yy.framework.core;

/** Receives the notifications it registered for with NotificationCenter. */
public interface INotify {
    void notify(Notification notification);
}
