// Stand-in for the IM base module's session group types.
package com.yy.hiyo.im.base;

public enum NTSessionGroupType {
    GROUP_SINGLE,
    GROUP_STRANGER,
    GROUP_OFFICIAL,
    GROUP_CHANNEL,
    GROUP_UNKNOWN
}
