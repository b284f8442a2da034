// Stand-in for the outside logging library: writes to android.util.Log.
package com.cosmos.mdlog;

import android.util.Log;

public class MDLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }
}
