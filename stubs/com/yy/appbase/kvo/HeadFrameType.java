// Stand-in for the app's observable head-frame (avatar frame) type of a user (honor module's data).
package com.yy.appbase.kvo;

import com.yy.base.event.kvo.KvoSource;

public class HeadFrameType extends KvoSource {
    /** The frame's type id, 0 for none; observed under "headFrameType". */
    public long headFrameType;
}
