// Stand-in for the mvp base module's page context.
package com.yy.hiyo.mvp.base;

import android.content.Context;

public interface IMvpContext {
    Context getContext();
}
