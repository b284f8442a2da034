/*
 * Effect module wrapping a TextureScaleFilter so its zoom and offset can be changed after the
 * filter is created. The typed field and the inherited effectFilter point to the same object until
 * updateEffectFilter swaps in a different filter.
 */
package com.mm.mediasdk.videoeffectmodule;

import com.core.glcore.config.Size;
import com.cosmos.mdlog.MDLog;
import com.mm.mediasdk.filters.TextureScaleFilter;

public class RatioAdapterEffectModel extends BaseEffectModule {
    private TextureScaleFilter displayRatioAdapterFilter;

    public RatioAdapterEffectModel(Size renderSize) {
        filterRenderSize = renderSize;
        initAllData();
    }

    @Override
    protected void initAllData() {
        if (filterRenderSize != null) {
            displayRatioAdapterFilter = new TextureScaleFilter();
            // The base-class field and the typed reference share one instance, so the zoom and
            // offset setters below affect the filter that getEffectFilter returns.
            effectFilter = displayRatioAdapterFilter;
            displayRatioAdapterFilter.setRenderSize(filterRenderSize.getWidth(), filterRenderSize.getHeight());

        } else {
            MDLog.w("VideoProcessEffect", "Do not init RenderSize!, Create filter failed");
        }
    }

    /**
     * Does nothing if no filter was created because the size was null. It also keeps acting on the
     * original filter after updateEffectFilter replaces it.
     */
    public void updateZoomRatio(float ratio) {
        if (displayRatioAdapterFilter != null) {
            // store the zoom ratio, then let the filter recompute its geometry
            displayRatioAdapterFilter.scale = ratio;
            displayRatioAdapterFilter.refresh();
        }
    }


    /**
     * Has the same null guard as updateZoomRatio. Both setters call refresh only after all their
     * fields are assigned, so the recomputation sees the complete new values.
     */
    public void updateMovingOffset(float xOffset, float yOffset) {
        if (displayRatioAdapterFilter != null) {
            // store the offsets, then let the filter recompute its geometry
            displayRatioAdapterFilter.offsetX = xOffset;
            displayRatioAdapterFilter.offsetY = yOffset;
            displayRatioAdapterFilter.refresh();
        }
    }


}
