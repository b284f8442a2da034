/*
 * Builds and drives a recorder's image filter chain. The full constructor nests a beauty line
 * group (face warp, big eye, skin smoothing, whitening, blush, body warp), a split group holding
 * splitChangeFilter, a sticker group and a trailing NormalFilter inside one ProcessFilter.
 * setIndex loads presets from presetFilterList through FilterUtils into the filterA/filterB pair
 * and hands them to splitChangeFilter, which either splits the frame between them or shows one
 * alone. The filters it swaps out go to addFilterToDestroy, which routes each one to whichever
 * recorder, pipeline or ProcessFilter is currently attached. The beauty setters act only on
 * filters that exist, so each is a no-op under the split-only constructor.
 */
package com.mm.mediasdk.filters;

import android.content.Context;
import android.graphics.PointF;

import com.cosmos.mdlog.MDLog;
import com.immomo.moment.recorder.MomoRecorder;
import com.immomo.moment.recorder.MultiRecorder;
import com.mm.mediasdk.bean.MRSDKConfig;
import com.mm.mediasdk.filters.getter.IRecorderFilterGroupGetter;
import com.mm.mediasdk.filters.operator.ICVInfoListenerOperator;
import com.mm.mediasdk.filters.operator.IRecorderRootFilterOperator;
import com.mm.mediasdk.filters.operator.impl.RootFilterOperator;
import com.mm.mediasdk.utils.FilterUtils;
import com.momo.mcamera.dokibeauty.DokiSingleLineGroupFilter;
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
import com.momo.mcamera.mask.VersionType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import project.android.imageprocessing.FastImageProcessingPipeline;
import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.SingleLineGroupFilter;
import project.android.imageprocessing.filter.SingleLineGroupFilterPlus;

public class FilterChooser implements IRecorderFilterGroupGetter{

    private MRSDKConfig mrsdkConfig;
    private StickerAdjustFilter stickerAdjustFilter;//贴纸特效filter

    private CXSkinBeautyManger mCXSkinBeautyManger;
    private BaseSkinComposeFilter smoothFilter;
    private AISkinWhiteningFilter aiSkinWhiteningFilter;
    private FaceWarpFilter faceWarpFilter;//捏脸
    private BodyWarpFilter bodyWarpFilter; //瘦身
    private BigEyeFilter mBigEyeFilter;//美眼
    private FaceBlushFilter mFaceBlushFilter; //腮红
    private ProcessFilter processFilter;//最终的处理Filter

    private List<BasicFilter> basicFilters;
    private List<MMPresetFilter> presetFilterList;
    /**
     * Index of the preset most recently passed to setIndex; makeNewFilters picks its neighbours
     * relative to it.
     */
    private int curIndex;

    private BasicFilter filterA;
    private BasicFilter filterB;

    public SplitChangeFilter splitChangeFilter;//分割切换的两个滤镜
    private boolean mLightingFilterEnable = false;
    private boolean useDoki = true;
    private boolean isVSplit =  false;
    /**
     * Intensity the user set on the shown preset. It is reapplied when the same preset comes back,
     * in contrast to mDefaultIntensity, which is given to a preset newly entering view.
     */
    private float mFinalFilterIntensity = 1.0f;
    private float mDefaultIntensity = 1.0f;
    private boolean enableSplitFace;
    /**
     * Starts at -1, so the first settled setIndex always counts as a new preset and gets
     * mDefaultIntensity.
     */
    private int mLastIndex = -1; //上一次选择的filter索引

    public DestroyStreamer filterDestroyStreamer;
    public MomoRecorder momoRecorder;
    public MultiRecorder multiRecorder;
    public FastImageProcessingPipeline pipeline;


    private SingleLineGroupFilterPlus mBeautySingleLineGroup;
    private SingleLineGroupFilterPlus mSplitSingleLineGroup;
    private SingleLineGroupFilterPlus mStickerSingleLineGroup;
    private IRecorderRootFilterOperator mRecorderRootFilterOperator;

    public FilterChooser(Context context, StickerAdjustFilter stickerAdjustFilter, List<MMPresetFilter> presetFilterList) {
        // Delegates to the full constructor with a default config built from a Builder given null.
        this(context, stickerAdjustFilter, presetFilterList, new MRSDKConfig.Builder(null).build());
    }


    /**
     * Split-only setup: no beauty or sticker groups are made, and mRecorderRootFilterOperator
     * stays null, so the group getters and getRootFilterOperator return null.
     */
    public FilterChooser(List<MMPresetFilter> presetFilterList) {
        //只包含分割切换filter的基本构造
        this.presetFilterList = presetFilterList;
        curIndex = 0;
        basicFilters = new CopyOnWriteArrayList<>();

        // Two pass-through NormalFilters act as the pair until the first setIndex call replaces
        // them.
        splitChangeFilter = new SplitChangeFilter(new NormalFilter(),new NormalFilter());
        splitChangeFilter.changeMix(0);
        basicFilters.add(splitChangeFilter);
        processFilter = new ProcessFilter(basicFilters);
    }

    public FilterChooser(Context context, StickerAdjustFilter stickerAdjustFilter, List<MMPresetFilter> presetFilterList, MRSDKConfig mrsdkConfig) {
        //更新初始化MRSDKConfig
        this.mrsdkConfig = mrsdkConfig;
        this.stickerAdjustFilter = stickerAdjustFilter;
        // Forced on here, so this constructor always adds the whitening filter below.
        mLightingFilterEnable = true;
        this.presetFilterList = presetFilterList;
        curIndex = 0;
        basicFilters = new CopyOnWriteArrayList<>();

        // Without a sticker filter no group is built, basicFilters stays empty and
        // splitChangeFilter stays null, so setIndex only updates its index and flag state.
        if (stickerAdjustFilter != null) {

            //注意顺序和指定的顺序保持一致
            List<BasicFilter> skinFilterList = new CopyOnWriteArrayList<>();

            faceWarpFilter = new FaceWarpFilter();
            skinFilterList.add(faceWarpFilter);

            mBigEyeFilter = new BigEyeFilter();
            skinFilterList.add(mBigEyeFilter);

            // Buffing type 0 maps to VersionType1, 1 to VersionType2, and any other value to
            // VersionType3.
            mCXSkinBeautyManger = new CXSkinBeautyManger(context,
                    mrsdkConfig.getBuffingType() == 0?VersionType.CXSkinVersion.VersionType1: mrsdkConfig.getBuffingType() == 1?
                            VersionType.CXSkinVersion.VersionType2:VersionType.CXSkinVersion.VersionType3);
            smoothFilter = mCXSkinBeautyManger.getSkinBeautyFilter();
            // Initial smoothing level of 0.25 until setSkinLevel changes it.
            mCXSkinBeautyManger.setSkinLevel(0.25f);
            skinFilterList.add(smoothFilter);

            if (mLightingFilterEnable) {
                aiSkinWhiteningFilter = new AISkinWhiteningFilter();
                // Whitening type 1 selects VersionType2; every other value selects VersionType1.
                skinFilterList.add(aiSkinWhiteningFilter.getSkinWhiteningFilter(context,
                        mrsdkConfig.getWhiteningType() == 1?
                                VersionType.CXSkinVersion.VersionType2:VersionType.CXSkinVersion.VersionType1));
            }

            //腮红
            if(useDoki){
                mFaceBlushFilter = new FaceBlushFilter();
                // Starts at zero so the blush has no effect until setFaceBlushLevel raises it.
                mFaceBlushFilter.setIntensity(0f);
                skinFilterList.add(mFaceBlushFilter);
            }

            bodyWarpFilter = new BodyWarpFilter();
            skinFilterList.add(bodyWarpFilter);

            // The list order is the order the beauty filters run in;
            // switchBigEyeThinFaceFilterFor3D later removes and re-adds the first two.
            mBeautySingleLineGroup = new FilterLineGroup(skinFilterList);
            basicFilters.add(mBeautySingleLineGroup);



            splitChangeFilter = new SplitChangeFilter(new NormalFilter(),new NormalFilter());
            splitChangeFilter.changeMix(0);

            List<BasicFilter> splitFilterList = new CopyOnWriteArrayList<>();
            splitFilterList.add(splitChangeFilter);
            mSplitSingleLineGroup = new FilterLineGroup(splitFilterList);
            basicFilters.add(mSplitSingleLineGroup);




            List<BasicFilter> stickFilterList = new CopyOnWriteArrayList<>();
            stickFilterList.add(stickerAdjustFilter);
            mStickerSingleLineGroup = new FilterLineGroup(stickFilterList);
            basicFilters.add(mStickerSingleLineGroup);


            // Final pass-through stage after the sticker group.
            NormalFilter normalFilter = new NormalFilter();
            basicFilters.add(normalFilter);
        }

        processFilter = new ProcessFilter(basicFilters);
        mRecorderRootFilterOperator = new RootFilterOperator(processFilter);
    }

    /**
     * True means the next mid-swipe setIndex call may rebuild the pair. Settling sets it back to
     * true, and a rebuild sets it to false so later frames reuse the pair.
     */
    private boolean couldCreateNewFilters = true;
    /**
     * Direction of the last swipe that built a pair. It starts false, so the first mid-swipe call
     * with up true also rebuilds.
     */
    private boolean sameDirectioinAsBefore = false;
    /**
     * setIndex passes its swipe direction as the argument. When up, filterA is the next preset,
     * curIndex+1, and gets mDefaultIntensity, while filterB is the current one and keeps
     * mFinalFilterIntensity. Otherwise filterA is curIndex and filterB the previous preset,
     * wrapping to the last entry: at curIndex 0 with five presets, filterB is index 4.
     */
    private void makeNewFilters(boolean sameDirectionAsFormer) {
        if (sameDirectionAsFormer) {
            filterA = FilterUtils.getFilterGroupByIndex(curIndex+1,presetFilterList);
            filterB = FilterUtils.getFilterGroupByIndex(curIndex,presetFilterList);
            if(filterA != null && (filterA instanceof SingleLineGroupFilter))
            {
                ((SingleLineGroupFilter) filterA).setIntensity(mDefaultIntensity);

            }
            if(filterB != null && (filterB instanceof SingleLineGroupFilter))
            {
                ((SingleLineGroupFilter) filterB).setIntensity(mFinalFilterIntensity);
            }
        } else {
            filterA = FilterUtils.getFilterGroupByIndex(curIndex,presetFilterList);
            if ( curIndex == 0) {
                filterB = FilterUtils.getFilterGroupByIndex(presetFilterList.size()-1,presetFilterList);
            } else {
                filterB = FilterUtils.getFilterGroupByIndex(curIndex-1,presetFilterList);
            }
            if(filterA != null && (filterA instanceof SingleLineGroupFilter))
            {
                ((SingleLineGroupFilter) filterA).setIntensity(mFinalFilterIntensity);
            }
            if(filterB != null && (filterB instanceof SingleLineGroupFilter))
            {
                ((SingleLineGroupFilter) filterB).setIntensity(mDefaultIntensity);
            }
        }
    }


    /**
     * currentPosionRatio 0 or 1 means the swipe has settled. In that case the selected preset is
     * shown alone against a NormalFilter and the mix is forced to 0. Any value in between keeps
     * the pair built on the first intermediate call of a swipe, so filters are not rebuilt every
     * frame. A change of direction during a swipe always rebuilds the pair.
     */
    public void setIndex(int index, boolean up,float currentPosionRatio) {
        MDLog.d("media","index is " + index + " up is " + up + " current ratio " + currentPosionRatio + " sameAsBefore " + sameDirectioinAsBefore + " shouldCreateNew " + couldCreateNewFilters);
        ArrayList<BasicFilter> filterToDestroy;
        // A negative index is ignored before any state changes.
        if (index < 0) {
            return;
        }
        curIndex = index;
        boolean settled = currentPosionRatio == 0 || currentPosionRatio == 1;
        // Settling always takes this branch; a mid-swipe call with the direction unchanged
        // rebuilds only while couldCreateNewFilters is still true.
        if (sameDirectioinAsBefore == up || settled) {
            if (settled) {
                couldCreateNewFilters = true;
                filterA = FilterUtils.getFilterGroupByIndex(index,presetFilterList);
                filterB = new NormalFilter();
                // Setting ratio 1 makes the mix below equal 1 - 1 = 0.
                currentPosionRatio = 1;
                // A different preset from the last settled one starts at mDefaultIntensity.
                // Settling again on the same index keeps the user's mFinalFilterIntensity.
                if(filterA != null && (filterA instanceof SingleLineGroupFilter) && mLastIndex !=index)
                {
                    ((SingleLineGroupFilter) filterA).setIntensity(mDefaultIntensity);

                }else if(filterA != null && (filterA instanceof SingleLineGroupFilter))
                {
                    ((SingleLineGroupFilter) filterA).setIntensity(mFinalFilterIntensity);
                }
                mLastIndex = index;
            } else if (couldCreateNewFilters){
                couldCreateNewFilters = false;
                makeNewFilters(up);
            }
        } else {
            // The direction changed mid-swipe: record it and rebuild the pair for the new
            // neighbours.
            sameDirectioinAsBefore = up;
            couldCreateNewFilters = false;
            makeNewFilters(up);
        }
        if (splitChangeFilter != null) {
            // The vertical-split flag decides which side each filter is given to.
            if (isVSplit) {
                filterToDestroy = splitChangeFilter.changeFilter(filterA, filterB);
            }
            else {
                filterToDestroy = splitChangeFilter.changeFilter(filterB, filterA);
            }
            // Mix is the inverse of the swipe ratio: ratio 0.3 gives mix 0.7.
            splitChangeFilter.changeMix(1 - currentPosionRatio);
            // Filters that changeFilter hands back are queued for destruction rather than released
            // here.
            for (BasicFilter filter: filterToDestroy) {
                addFilterToDestroy(filter);
            }
        }
    }

    /**
     * 美颜级别
     * @param level
     */

    public void setSkinLevel(float level) {
        // Both exist only under the full constructor.
        if (smoothFilter!= null && mCXSkinBeautyManger != null)
            mCXSkinBeautyManger.setSkinLevel(level);
    }

    public void setBigEyeLevel(float level) {
        if(mBigEyeFilter != null){
            mBigEyeFilter.setEyeScale(level);
        }
    }

    public void setFaceBlushLevel(float level) {
        if(mFaceBlushFilter != null){
            mFaceBlushFilter.setIntensity(level);
        }
    }


    public void setSkinLightingScale(float scale) {

        if (aiSkinWhiteningFilter != null) {
            aiSkinWhiteningFilter.setSkinLightLevel(scale);
        }
    }

    /**
     * Applies only when filterA is a SingleLineGroupFilter; otherwise mFinalFilterIntensity is
     * left unchanged.
     */
    public void setFilterIntensity(float intensity) {

        if(filterA != null && (filterA instanceof SingleLineGroupFilter))
        {
            ((SingleLineGroupFilter) filterA).setIntensity(intensity);
            mFinalFilterIntensity = intensity;

        }
    }
    public void setNextDefaultIntensity(float intensity) {
        // Used for the next preset that enters view, in makeNewFilters or on a settled switch to a
        // new index.
        mDefaultIntensity = intensity;
    }

    public void setIndex(int index) {
        // Ratio 0 counts as settled, so the preset is shown alone at once.
        setIndex(index,true,0);
    }

    public void changeMixValue(float mix) {
        if (splitChangeFilter != null) {
            // Same inversion as setIndex, so callers pass the swipe ratio, not the raw mix.
            splitChangeFilter.changeMix(1- mix);
        }
    }

    public void updatePointCenterAndAngle(PointF p,float angle) {
        // Center and angle updates are dropped unless setEnableSplitFace(true) was called.
        if (enableSplitFace && splitChangeFilter != null) {
            splitChangeFilter.changeAngleAndCenter(angle, p);
        }
    }

    public void setEnableSplitFace(boolean facesplit) {
        enableSplitFace = facesplit;
    }

    public DokiSingleLineGroupFilter getVideoProcessFilter() {
        return processFilter;
    }

    public float getSkinSmothLevel()
    {
        if(mCXSkinBeautyManger != null)
            return mCXSkinBeautyManger.getSkinLevel();
        return 0;
    }

    /**
     * Detaches the recorders and pipeline, so later addFilterToDestroy calls fall through to
     * processFilter.
     */
    public void clear() {
        pipeline = null;
        filterDestroyStreamer = null;
        momoRecorder = null;
        multiRecorder = null;
        filterA = null;
        filterB = null;
    }

    public void SetVSplit(boolean isvsplit) {
        if (splitChangeFilter != null) {
            // The flag only changes when a split filter exists; setIndex reads it on its next call
            // to order the pair.
            this.isVSplit = isvsplit;
            splitChangeFilter.setVSplit(isVSplit);
        }
    }

    public void setEnableFilterSwitch(boolean enable) {
    }

    /**
     * A null filter is ignored. Otherwise the filter goes to the first set one of momoRecorder,
     * multiRecorder and pipeline, and to processFilter only when none of the four fields checked
     * ahead of it is set.
     */
    public void addFilterToDestroy(BasicFilter filter) {
        if (filter ==  null) {
            return;
        }
        if (momoRecorder != null) {
            momoRecorder.addFilterToDestory(filter);
        }
        else if (multiRecorder != null) {
            multiRecorder.addFilterToDestroy(filter);
        }
        else if (pipeline!= null){
            pipeline.addFilterToDestroy(filter);
        }
        else if (filterDestroyStreamer != null) {

        }
        else if (processFilter != null) {
            processFilter.addFilterToDestroy(filter);
        }
    }

    public void stashFilter() {
        // Requires splitChangeFilter, so it is not usable when the full constructor was given no
        // sticker filter; any filters the stash hands back are queued for destruction.
        List<BasicFilter> toDelete = splitChangeFilter.stash();
        for (BasicFilter filter:toDelete) {
            addFilterToDestroy(filter);
        }
    }

    public void unstashFilter() {
        // Same precondition as stashFilter; filters handed back by the unstash are likewise
        // queued.
        List<BasicFilter> toDelete = splitChangeFilter.unStash();
        for (BasicFilter filter:toDelete) {
            addFilterToDestroy(filter);
        }
    }

    /**
     * 是否开启了三维瘦脸，开启了，则不使用大眼和捏脸。
     */
    public void switchBigEyeThinFaceFilterFor3D(boolean isThinFace, BeautyFace beautyFace) {
        if (processFilter == null) {
            return;
        }
        // With 3D thin face on and a positive big-eye or thin-face value, both 2D filters are
        // taken out of the beauty group. Their fields are set to null, so setBigEyeLevel does
        // nothing until they are re-created.
        if (isThinFace && beautyFace !=null) {
            float bigEyeLevel = beautyFace.getBigEyeValue();
            float thinFaceLevel = beautyFace.getThinFaceValue();
            if (bigEyeLevel> 0 || thinFaceLevel > 0) {
                if(mBigEyeFilter != null){
                    mBeautySingleLineGroup.removeFilterFromLine(mBigEyeFilter);
                    mBigEyeFilter = null;
                }

                if (faceWarpFilter != null) {
                    mBeautySingleLineGroup.removeFilterFromLine(faceWarpFilter);
                    faceWarpFilter = null;
                }
            }
            else {
                // Re-created filters start from their defaults; earlier big-eye levels are not
                // reapplied.
                if (mBigEyeFilter == null) {
                    mBigEyeFilter = new BigEyeFilter();
                    mBeautySingleLineGroup.addHeadFilter(mBigEyeFilter);
                }
                if (faceWarpFilter == null) {
                    faceWarpFilter = new FaceWarpFilter();
                    mBeautySingleLineGroup.addHeadFilter(faceWarpFilter);
                }
            }
        }
        else {
            if (mBigEyeFilter == null) {
                mBigEyeFilter = new BigEyeFilter();
                mBeautySingleLineGroup.addHeadFilter(mBigEyeFilter);
            }
            if (faceWarpFilter == null) {
                faceWarpFilter = new FaceWarpFilter();
                mBeautySingleLineGroup.addHeadFilter(faceWarpFilter);
            }
        }
    }



    @Override
    public SingleLineGroupFilterPlus getFaceBeautySingleLineGroup() {
        // Null unless the full constructor was given a sticker filter, and the same holds for the
        // split and sticker groups below.
        return mBeautySingleLineGroup;
    }

    @Override
    public SingleLineGroupFilterPlus getSplitSingleLineGroup() {
        return mSplitSingleLineGroup;
    }

    @Override
    public SingleLineGroupFilterPlus getStickerSingleLineGroup() {
        return mStickerSingleLineGroup;
    }

    @Override
    public IRecorderRootFilterOperator getRootFilterOperator() {
        return mRecorderRootFilterOperator;
    }

    public ICVInfoListenerOperator getCVInfoEventOperator() {
        // The same ProcessFilter instance serves as the CV info listener operator.
        return  processFilter;
    }

    /**
     * Marker type with no methods; only its presence in filterDestroyStreamer is checked.
     */
    public interface DestroyStreamer {}
}
