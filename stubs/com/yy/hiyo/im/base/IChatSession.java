// Stand-in for the IM base module's session interface (what other modules see of a chat session).
package com.yy.hiyo.im.base;

public interface IChatSession {
    int getSessionType();
}
