// Stand-in for the IM module's chats-page base view.
package com.yy.hiyo.im;

import android.content.Context;
import android.widget.FrameLayout;

public abstract class IChatSessionPage extends FrameLayout {
    public IChatSessionPage(Context context) {
        super(context);
    }
}
