// Stand-in for the app's runtime environment (base module).
package com.yy.base.env;

import android.content.Context;

/** Process-wide context; the start sets it to the application context. */
public final class RuntimeContext {
    public static Context sApplicationContext;
}
