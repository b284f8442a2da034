/*
 * Builds the recording user-agent string from fixed SDK version values plus the host app's
 * configured version name and code.
 */
package com.mm.mediasdk.utils;

import com.mm.base.SDKUtils;
import com.mm.mediasdk.MoMediaManager;

public class RecordUAUtil {
    public static String getUserAgent() {
        // MoMediaManager.sConfig is read directly, so it must be set before this is called.
        return SDKUtils.getUserAgent("2.3.3_112602", 4223, MoMediaManager.sConfig.getUserVersionName(), MoMediaManager.sConfig.getUserVersionCode());
    }
}
