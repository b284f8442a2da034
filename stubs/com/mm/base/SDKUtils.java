// Stand-in for the outside base library's SDK helpers: builds the user-agent string.
package com.mm.base;

import android.os.Build;

public class SDKUtils {
    public static String getUserAgent(String sdkVersion, int sdkBuild, String appVersionName, int appVersionCode) {
        return "SDK/" + sdkVersion + " (" + sdkBuild + ") App/" + appVersionName + " (" + appVersionCode
                + ") Android/" + Build.VERSION.RELEASE + " (" + Build.MODEL + ")";
    }
}
