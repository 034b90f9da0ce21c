// Stand-in for the app's logger (base module).
package com.yy.base.logger;

import android.util.Log;

import java.util.Arrays;
import java.util.IllegalFormatException;

/**
 * Writes to android.util.Log. Messages are String.format patterns when arguments are given; a
 * pattern that does not fit its arguments is logged as it is, followed by the arguments, and never
 * throws.
 */
public final class MLog {
    private static volatile int sLogLevel = Log.VERBOSE;

    /** True when the log level is above debug, that is, debug lines are not written. */
    public static boolean isLogLevelAboveDebug() {
        return sLogLevel > Log.DEBUG;
    }

    public static void debug(String tag, String format, Object... args) {
        if (sLogLevel <= Log.DEBUG) {
            write(Log.DEBUG, tag, format(format, args), null);
        }
    }

    public static void info(String tag, String format, Object... args) {
        write(Log.INFO, tag, format(format, args), null);
    }

    public static void warn(String tag, String format, Object... args) {
        write(Log.WARN, tag, format(format, args), null);
    }

    public static void error(String tag, String format, Object... args) {
        write(Log.ERROR, tag, format(format, args), null);
    }

    public static void error(String tag, Throwable t) {
        write(Log.ERROR, tag, t == null ? "null" : String.valueOf(t.getMessage()), t);
    }

    static String format(String format, Object... args) {
        if (format == null) {
            return "null";
        }
        if (args == null || args.length == 0) {
            return format;
        }
        try {
            return String.format(format, args);
        } catch (IllegalFormatException | NullPointerException e) {
            return format + " " + Arrays.deepToString(args);
        } catch (RuntimeException e) {
            // An argument's toString() may itself throw.
            return format;
        }
    }

    private static void write(int priority, String tag, String message, Throwable t) {
        String safeTag = tag == null ? "MLog" : tag;
        try {
            if (t != null) {
                Log.println(priority, safeTag, message + '\n' + Log.getStackTraceString(t));
            } else {
                Log.println(priority, safeTag, message);
            }
        } catch (Throwable outsideAndroid) {
            // android.util.Log has no native side outside a device or Robolectric.
            System.out.println(safeTag + ": " + message);
            if (t != null) {
                t.printStackTrace(System.out);
            }
        }
    }
}
