/*
 * Builds a FilterChooser over three presets and a sticker filter and pins down what it must do.
 * That covers its stage order, how swipes pair and mix preset groups in the split filter, when
 * intensities reset, and how beauty levels reach their filters. It also covers who destroys
 * discarded filters and how the 3D thin face switch edits the beauty line. Identity checks work
 * because each Preset remembers the last group it built, and private fields are read by
 * reflection.
 */
package com.mm.mediasdk.filters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.PointF;

import com.immomo.moment.recorder.MomoRecorder;
import com.immomo.moment.recorder.MultiRecorder;
import com.mm.mediasdk.bean.MRSDKConfig;
import com.momo.mcamera.filtermanager.MMPresetFilter;
import com.momo.mcamera.filtermanager.SplitChangeFilter;
import com.momo.mcamera.mask.AISkinWhiteningFilter;
import com.momo.mcamera.mask.BaseSkinComposeFilter;
import com.momo.mcamera.mask.BeautyFace;
import com.momo.mcamera.mask.BigEyeFilter;
import com.momo.mcamera.mask.BodyWarpFilter;
import com.momo.mcamera.mask.CXSkinBeautyManger;
import com.momo.mcamera.mask.FaceBlushFilter;
import com.momo.mcamera.mask.FaceWarpFilter;
import com.momo.mcamera.mask.NormalFilter;
import com.momo.mcamera.mask.StickerAdjustFilter;
import com.momo.mcamera.mask.VersionType.CXSkinVersion;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import project.android.imageprocessing.FastImageProcessingPipeline;
import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.SingleLineGroupFilter;

@RunWith(RobolectricTestRunner.class)
public class FilterChooserTest {
    /** A preset that remembers the last filter group it built. */
    static class Preset extends MMPresetFilter {
        SingleLineGroupFilter last;

        @Override
        public SingleLineGroupFilter createFilterGroup() {
            // The assignment keeps the returned group, so the tests can check by identity what
            // ended up in the split filter.
            return last = super.createFilterGroup();
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<MMPresetFilter> presets = new ArrayList<>();
    private final StickerAdjustFilter sticker = new StickerAdjustFilter();
    private FilterChooser chooser;
    private SplitChangeFilter split;

    @Before
    public void setUp() {
        for (int i = 0; i < 3; i++) {
            presets.add(new Preset());
        }
        chooser = new FilterChooser(context, sticker, presets);
        // This is read once, so the tests rely on the chooser keeping this same split filter
        // object.
        split = chooser.splitChangeFilter;
    }

    private SingleLineGroupFilter group(int preset) {
        return ((Preset) presets.get(preset)).last;
    }

    private List<BasicFilter> beautyLine() {
        return chooser.getFaceBeautySingleLineGroup().getFilters();
    }

    /**
     * Looks the field up on FilterChooser itself, so owner must be a FilterChooser and the field
     * must be declared there, not inherited.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = FilterChooser.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Builds a separate chooser from a config that carries only the buffing type and a null appId.
     * It then reads the skin version chosen by the chooser's private beauty manager.
     */
    private CXSkinVersion skinVersion(int buffingType) throws Exception {
        MRSDKConfig config = new MRSDKConfig.Builder(null).setBuffingType(buffingType).build();
        FilterChooser built = new FilterChooser(context, sticker, presets, config);
        return ((CXSkinBeautyManger) field(built, "mCXSkinBeautyManger")).getVersion();
    }

    @Test
    public void buildsBeautySplitAndStickerStagesInOrder() throws Exception {
        List<Class<?>> beauty = new ArrayList<>();
        for (BasicFilter filter : beautyLine()) {
            beauty.add(filter.getClass());
        }
        // Exact classes are required, in this order. The fourth, a plain BasicFilter, is the type
        // that AISkinWhiteningFilter's getSkinWhiteningFilter returns.
        assertEquals(Arrays.asList(FaceWarpFilter.class, BigEyeFilter.class, BaseSkinComposeFilter.class,
                BasicFilter.class, FaceBlushFilter.class, BodyWarpFilter.class), beauty);
        List<BasicFilter> stages = chooser.getVideoProcessFilter().getFilters();
        assertEquals(Arrays.asList(chooser.getFaceBeautySingleLineGroup(), chooser.getSplitSingleLineGroup(),
                chooser.getStickerSingleLineGroup()), stages.subList(0, 3));
        // After the three lines, a NormalFilter closes a chain of four stages.
        assertEquals(NormalFilter.class, stages.get(3).getClass());
        assertEquals(4, stages.size());
        assertEquals(Arrays.asList(split), chooser.getSplitSingleLineGroup().getFilters());
        assertEquals(Arrays.asList(sticker), chooser.getStickerSingleLineGroup().getFilters());
        // Buffing type 0 maps to VersionType1, 1 to VersionType2 and 2 to VersionType3.
        assertEquals(CXSkinVersion.VersionType1, skinVersion(0));
        assertEquals(CXSkinVersion.VersionType2, skinVersion(1));
        assertEquals(CXSkinVersion.VersionType3, skinVersion(2));
    }

    @Test
    public void chainWithoutStickerIsEmptyAndSplitOnlyChainHoldsTheSplit() {
        // Without a sticker filter the chain stays empty and there is no beauty line. A skin level
        // set anyway is not kept: it reads 0, not the usual starting 0.25.
        FilterChooser empty = new FilterChooser(context, null, presets);
        assertTrue(empty.getVideoProcessFilter().getFilters().isEmpty());
        assertNull(empty.getFaceBeautySingleLineGroup());
        empty.setSkinLevel(0.5f);
        assertEquals(0, empty.getSkinSmothLevel(), 0);

        // The presets-only constructor builds a chain of just the split filter, which shows a
        // NormalFilter first with mix 0.
        FilterChooser splitOnly = new FilterChooser(presets);
        assertEquals(Arrays.asList(splitOnly.splitChangeFilter), splitOnly.getVideoProcessFilter().getFilters());
        assertEquals(NormalFilter.class, splitOnly.splitChangeFilter.getFirst().getClass());
        assertEquals(0, splitOnly.splitChangeFilter.getMix(), 0);
    }

    @Test
    public void swipeMixesThePairAndSettlesOnOnePreset() {
        // A forward swipe at index 0 pairs preset 0 with preset 1, and mix is 1 minus the
        // progress: 1 - 0.3 = 0.7.
        chooser.setIndex(0, true, 0.3f);
        assertSame(group(0), split.getFirst());
        assertSame(group(1), split.getSecond());
        assertEquals(0.7f, split.getMix(), 1e-6f);
        chooser.setIndex(0, true, 0.6f);
        assertSame(group(0), split.getFirst());
        assertEquals(0.4f, split.getMix(), 1e-6f);
        // changeMixValue inverts the same way: 1 - 0.8 = 0.2.
        chooser.changeMixValue(0.8f);
        assertEquals(0.2f, split.getMix(), 1e-6f);

        // Progress 1 settles the swipe. A NormalFilter goes first, preset 1's group second, and
        // mix 0 shows the second alone.
        chooser.setIndex(1, true, 1);
        assertEquals(NormalFilter.class, split.getFirst().getClass());
        assertSame(group(1), split.getSecond());
        assertEquals(0, split.getMix(), 0);
        // Index -1 must leave a preset 1 group shown.
        chooser.setIndex(-1, true, 0.5f);
        assertSame(group(1), split.getSecond());
        // A backward call with progress 0 still ends with preset 2 shown alone at mix 0.
        chooser.setIndex(2, false, 0);
        assertSame(group(2), split.getSecond());
        assertEquals(0, split.getMix(), 0);
    }

    @Test
    public void changeOfDirectionBuildsANewPairAndWrapsAround() {
        // A backward swipe at 0 wraps round, putting preset 2's group first and preset 0's second.
        chooser.setIndex(0, false, 0.5f);
        assertSame(group(2), split.getFirst());
        assertSame(group(0), split.getSecond());
        // A forward swipe at 2 wraps the other way and reaches the same pair of presets, 2 then 0.
        chooser.setIndex(2, true, 0.5f);
        assertSame(group(2), split.getFirst());
        assertSame(group(0), split.getSecond());

        chooser.SetVSplit(true);
        assertTrue(split.isVSplit());
        // With vertical split on, a backward swipe at 1 must put preset 1 first and preset 0
        // second.
        chooser.setIndex(1, false, 0.5f);
        assertSame(group(1), split.getFirst());
        assertSame(group(0), split.getSecond());
    }

    @Test
    public void intensityIsKeptOnTheSameIndexAndResetOnANewOne() {
        chooser.setNextDefaultIntensity(0.5f);
        // The default applies to the next new index, here 0.
        chooser.setIndex(0);
        assertEquals(0.5f, group(0).getIntensity(), 0);
        chooser.setFilterIntensity(0.8f);
        assertEquals(0.8f, group(0).getIntensity(), 0);
        // Picking the same index again keeps the intensity that was set by hand.
        chooser.setIndex(0);
        assertEquals(0.8f, group(0).getIntensity(), 0);
        // A different index starts from the default again.
        chooser.setIndex(1);
        assertEquals(0.5f, group(1).getIntensity(), 0);
    }

    @Test
    public void beautyLevelsReachTheirFilters() throws Exception {
        // 0.25 is the skin smoothing level a new chooser starts with.
        assertEquals(0.25f, chooser.getSkinSmothLevel(), 0);
        chooser.setSkinLevel(0.6f);
        assertEquals(0.6f, chooser.getSkinSmothLevel(), 0);
        chooser.setBigEyeLevel(0.3f);
        // BigEyeFilter sits at index 1 of the beauty line and the blush filter at index 4, per the
        // order checked above.
        assertEquals(0.3f, ((BigEyeFilter) beautyLine().get(1)).getEyeScale(), 0);
        FaceBlushFilter blush = (FaceBlushFilter) beautyLine().get(4);
        assertEquals(0, blush.getIntensity(), 0);
        chooser.setFaceBlushLevel(0.4f);
        assertEquals(0.4f, blush.getIntensity(), 0);
        chooser.setSkinLightingScale(0.7f);
        // The whitening level lands on the private aiSkinWhiteningFilter field, which is read by
        // reflection.
        assertEquals(0.7f, ((AISkinWhiteningFilter) field(chooser, "aiSkinWhiteningFilter")).getSkinLightLevel(), 0);
    }

    @Test
    public void splitFaceReachesTheSplitFilterOnlyWhenEnabled() {
        PointF center = new PointF(0.5f, 0.5f);
        // While split face is off, the centre and angle must not reach the split filter.
        chooser.updatePointCenterAndAngle(center, 30);
        assertNull(split.getCenter());
        chooser.setEnableSplitFace(true);
        chooser.updatePointCenterAndAngle(center, 30);
        // Once enabled, the very same PointF object is passed on, not a copy.
        assertSame(center, split.getCenter());
        assertEquals(30, split.getAngle(), 0);
    }

    @Test
    public void filtersToDestroyGoToTheFirstOwnerSet() {
        BasicFilter[] filters = {new NormalFilter(), new NormalFilter(), new NormalFilter(), new NormalFilter()};
        // With a DestroyStreamer set, each discarded filter must go to the first non-null owner,
        // checked in the order momoRecorder, multiRecorder, pipeline.
        chooser.filterDestroyStreamer = new FilterChooser.DestroyStreamer() {
        };
        FastImageProcessingPipeline pipeline = chooser.pipeline = new FastImageProcessingPipeline();
        MultiRecorder multiRecorder = chooser.multiRecorder = new MultiRecorder();
        MomoRecorder momoRecorder = chooser.momoRecorder = new MomoRecorder();
        chooser.addFilterToDestroy(filters[0]);
        chooser.momoRecorder = null;
        chooser.addFilterToDestroy(filters[1]);
        chooser.multiRecorder = null;
        chooser.addFilterToDestroy(filters[2]);
        chooser.pipeline = null;
        // With all three owners null, filters[3] goes nowhere, and not even the next frame
        // destroys it.
        chooser.addFilterToDestroy(filters[3]);
        assertEquals(Arrays.asList(filters[0]), momoRecorder.getReleased());
        assertEquals(Arrays.asList(filters[1]), multiRecorder.getReleased());
        assertEquals(Arrays.asList(filters[2]), pipeline.getReleased());
        chooser.getVideoProcessFilter().onDrawFrame();
        assertFalse(filters[3].isDestroyed());

        // After clear, discarded filters are queued on the process filter and destroyed only when
        // its next frame starts.
        chooser.clear();
        BasicFilter queued = new NormalFilter();
        chooser.addFilterToDestroy(queued);
        assertFalse(queued.isDestroyed());
        chooser.getVideoProcessFilter().onDrawFrame();
        assertTrue(queued.isDestroyed());
    }

    @Test
    public void replacedAndStashedFiltersAreDestroyedOnTheNextFrame() {
        chooser.setIndex(0, true, 0.5f);
        BasicFilter[] swiped = {split.getFirst(), split.getSecond()};
        // Both filters of the swiped pair are destroyed on the next frame. So settling at 1
        // replaces even preset 1's group with a fresh one.
        chooser.setIndex(1, true, 1);
        chooser.getVideoProcessFilter().onDrawFrame();
        assertTrue(swiped[0].isDestroyed() && swiped[1].isDestroyed());

        BasicFilter settled = split.getSecond();
        // stash puts the settled pair aside and shows two NormalFilters. unstashFilter brings the
        // pair back, and the displaced NormalFilter is destroyed on the next frame while the
        // restored group lives on.
        chooser.stashFilter();
        BasicFilter stashShown = split.getFirst();
        chooser.unstashFilter();
        chooser.getVideoProcessFilter().onDrawFrame();
        assertSame(settled, split.getSecond());
        assertFalse(settled.isDestroyed());
        assertTrue(stashShown.isDestroyed());
    }

    @Test
    public void thinFace3DTakesBigEyeAndFaceWarpOutAndPutsThemBackAtTheHead() {
        BeautyFace face = new BeautyFace();
        face.thinFaceValue = 0.5f;
        // With true and a thinFaceValue of 0.5, FaceWarpFilter and BigEyeFilter leave the
        // six-filter line.
        chooser.switchBigEyeThinFaceFilterFor3D(true, face);
        assertEquals(4, beautyLine().size());
        assertEquals(BaseSkinComposeFilter.class, beautyLine().get(0).getClass());
        // Switching off puts both back at the head, in their first order.
        chooser.switchBigEyeThinFaceFilterFor3D(false, face);
        assertEquals(FaceWarpFilter.class, beautyLine().get(0).getClass());
        assertEquals(BigEyeFilter.class, beautyLine().get(1).getClass());

        chooser.switchBigEyeThinFaceFilterFor3D(true, face);
        // Called again with true but a fresh BeautyFace, all six filters are present with
        // FaceWarpFilter at the head.
        chooser.switchBigEyeThinFaceFilterFor3D(true, new BeautyFace());
        assertEquals(6, beautyLine().size());
        assertEquals(FaceWarpFilter.class, beautyLine().get(0).getClass());
    }
}
