/*
 * Effect module whose filter is a BlurSideRatioAdapterFilter built for the size given at
 * construction.
 */
package com.mm.mediasdk.videoeffectmodule;

import com.core.glcore.config.Size;
import com.cosmos.mdlog.MDLog;
import com.mm.mediasdk.filters.BlurSideRatioAdapterFilter;

public class BlurSideRatioAdapterEffectModule extends BaseEffectModule {
    public BlurSideRatioAdapterEffectModule(Size size) {
        // The size has to be stored before initAllData runs, because that method reads it to build
        // the filter.
        filterRenderSize = size;
        initAllData();
    }

    @Override
    protected void initAllData() {
        // With a null size, no filter is created and getEffectFilter returns null. A later
        // updateRenderSize alone does not create one.
        if (filterRenderSize != null) {
            effectFilter = new BlurSideRatioAdapterFilter(filterRenderSize.getWidth(),
                    filterRenderSize.getHeight());
        } else {
            MDLog.w("VideoProcessEffect", "Do not init RenderSize!, Create filter failed");
        }
    }
}
