/*
 * Checks the effect modules against known sizes. A module's filter must follow the module's render
 * size, the ratio adapter must crop, zoom and shift its texture coordinates, and the blur side
 * filter must get the expected scales. The sources are NormalFilters with a render size, because
 * newTextureReady reads the source's width and height.
 */
package com.mm.mediasdk.filters;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.core.glcore.config.Size;
import com.mm.mediasdk.videoeffectmodule.BlurSideRatioAdapterEffectModule;
import com.mm.mediasdk.videoeffectmodule.RatioAdapterEffectModel;
import com.momo.mcamera.mask.NormalFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import project.android.imageprocessing.filter.BasicFilter;

@RunWith(RobolectricTestRunner.class)
public class EffectModuleTest {
    private static NormalFilter source(int width, int height) {
        NormalFilter source = new NormalFilter();
        source.setRenderSize(width, height);
        return source;
    }

    /**
     * Reads the first texture vertex buffer and expects the corners in the order left-top,
     * right-top, left-bottom, right-bottom, within 1e-5.
     */
    private static void assertTextureCoordinates(BasicFilter filter, float left, float top, float right, float bottom) {
        float[] coordinates = new float[8];
        filter.getTextureVertices()[0].get(coordinates);
        assertArrayEquals(new float[] {left, top, right, top, left, bottom, right, bottom}, coordinates, 1e-5f);
    }

    @Test
    public void moduleKeepsFilterAndRenderSizeInStep() {
        BlurSideRatioAdapterEffectModule module = new BlurSideRatioAdapterEffectModule(new Size(100, 200));
        module.updateRenderSize(new Size(300, 400));
        assertEquals(300, module.getEffectFilter().getWidth());
        // A null size must be ignored, so the replacement below still gets 300x400.
        module.updateRenderSize(null);
        NormalFilter replacement = new NormalFilter();
        module.updateEffectFilter(replacement);
        assertEquals(300, replacement.getWidth());
        assertEquals(400, replacement.getHeight());
    }

    @Test
    public void ratioAdapterCropsZoomsAndShiftsTheSource() {
        RatioAdapterEffectModel module = new RatioAdapterEffectModel(new Size(100, 100));
        BasicFilter filter = module.getEffectFilter();
        NormalFilter source = source(200, 100);
        filter.newTextureReady(1, source, true);
        // A 200x100 source in a 100x100 frame keeps the middle half of its width, from 0.25 to
        // 0.75.
        assertTextureCoordinates(filter, 0.25f, 0, 0.75f, 1);
        module.updateZoomRatio(2);
        module.updateMovingOffset(0.1f, 0);
        filter.newTextureReady(1, source, true);
        // Zoom 2 halves the spans to 0.25 and 0.5, and offset 0.1 moves the horizontal centre to
        // 0.6. That gives 0.475 to 0.725.
        assertTextureCoordinates(filter, 0.475f, 0.25f, 0.725f, 0.75f);

        // Without a size there is no filter, and the updates below must still not throw.
        RatioAdapterEffectModel withoutSize = new RatioAdapterEffectModel(null);
        assertNull(withoutSize.getEffectFilter());
        withoutSize.updateZoomRatio(2);
        withoutSize.updateMovingOffset(0.1f, 0);
    }

    @Test
    public void blurSideFitsTheSourceInsideAndCoversTheRest() {
        BlurSideRatioAdapterEffectModule module = new BlurSideRatioAdapterEffectModule(new Size(720, 1280));
        BlurSideRatioAdapterFilter filter = (BlurSideRatioAdapterFilter) module.getEffectFilter();
        assertEquals(1280, filter.getHeight());
        filter.newTextureReady(1, source(1280, 720), true);
        // A 720x1280 render over a 1280x720 source makes fit 0.5625 and cover 1.7778, so the
        // fitted height is 0.5625/1.7778 = 405/1280 of the frame.
        assertArrayEquals(new float[] {1, 405 / 1280f}, filter.fitScale, 1e-4f);
        assertArrayEquals(new float[] {2275.56f / 720, 1}, filter.coverScale, 1e-4f);
        module.updateRenderSize(new Size(1280, 720));
        // The render now has the source's aspect ratio, so fit equals cover and coverScale returns
        // to 1.
        assertArrayEquals(new float[] {1, 1}, filter.coverScale, 1e-4f);

        assertNull(new BlurSideRatioAdapterEffectModule(null).getEffectFilter());
        // The null-size module must leave at least one log line under this tag.
        assertFalse(ShadowLog.getLogsForTag("VideoProcessEffect").isEmpty());
    }
}
