// Stand-in for the app's framework (message dispatcher).
package com.yy.framework.core;

import android.os.Message;

/** Handles the messages it registered for with MsgDispatcher. */
public interface IMsgHandler {
    void handleMessage(Message msg);
}
