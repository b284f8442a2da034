/*
 * Checks the user agent built from the static SDK settings, and what FilterUtils gives for missing
 * or empty preset lists.
 */
package com.mm.mediasdk.utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mm.mediasdk.MoMediaManager;
import com.mm.mediasdk.bean.MRSDKConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    @Test
    public void userAgentCarriesSdkAndAppVersions() {
        // sConfig is static, so this setting stays in place for any later test in the same
        // process.
        MoMediaManager.sConfig = new MRSDKConfig.Builder("app").setUserVersionName("5.1.0").setUserVersionCode(510).build();
        String userAgent = RecordUAUtil.getUserAgent();
        // The first check is for the SDK's own version text, and the other two are for the app's
        // version name and code.
        assertTrue(userAgent, userAgent.contains("2.3.3_112602"));
        assertTrue(userAgent, userAgent.contains("5.1.0"));
        assertTrue(userAgent, userAgent.contains("510"));
    }

    @Test
    public void noPresetsGiveNoFilterGroup() {
        assertNull(FilterUtils.getFilterGroupByIndex(0, null));
        assertNull(FilterUtils.getFilterGroupByIndex(0, new ArrayList<>()));
    }
}
