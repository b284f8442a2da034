/*
 * A single process-wide static holds the settings, and it stays null until assigned.
 */
package com.mm.mediasdk;

import com.mm.mediasdk.bean.MRSDKConfig;

public class MoMediaManager {
    /**
     * The SDK's settings; an app sets them before RecordUAUtil is used.
     */
    public static MRSDKConfig sConfig;
}
