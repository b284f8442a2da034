/*
 * Holds the filter and render size that each effect module shares, and keeps the two in step
 * whichever one is set first. Subclasses create the filter in initAllData, and later calls can
 * swap the filter or resize it.
 */
package com.mm.mediasdk.videoeffectmodule;

import com.core.glcore.config.Size;
import com.mm.mediasdk.IVideoEffectFilterModule;

import project.android.imageprocessing.filter.BasicFilter;

public abstract class BaseEffectModule implements IVideoEffectFilterModule {
    protected abstract void initAllData();

    protected BasicFilter effectFilter;
    protected Size filterRenderSize;

    @Override
    public BasicFilter getEffectFilter() {
        return effectFilter;
    }

    @Override
    public void updateEffectFilter(BasicFilter basicFilter) {
        // The new filter takes the stored size, so a filter swapped in after a resize still
        // renders at the current dimensions.
        effectFilter = basicFilter;
        if (effectFilter != null && filterRenderSize != null) {
            effectFilter.setRenderSize(filterRenderSize.getWidth(), filterRenderSize.getHeight());
        }
    }

    @Override
    public void updateRenderSize(Size size) {
        // A null size is ignored and the last known size is kept. A size that arrives before any
        // filter exists is still stored for a later updateEffectFilter.
        if (size != null) {
            filterRenderSize = size;
            if (effectFilter != null) {
                effectFilter.setRenderSize(filterRenderSize.getWidth(), filterRenderSize.getHeight());
            }
        }
    }
}
