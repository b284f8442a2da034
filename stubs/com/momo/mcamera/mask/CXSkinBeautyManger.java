// Stand-in for the outside camera effects library's skin smoothing: keeps the level and version.
package com.momo.mcamera.mask;

import android.content.Context;

public class CXSkinBeautyManger {
    private final VersionType.CXSkinVersion version;
    private final BaseSkinComposeFilter skinBeautyFilter = new BaseSkinComposeFilter();
    private float skinLevel;

    public CXSkinBeautyManger(Context context, VersionType.CXSkinVersion version) {
        this.version = version;
    }

    public BaseSkinComposeFilter getSkinBeautyFilter() {
        return skinBeautyFilter;
    }

    public void setSkinLevel(float skinLevel) {
        this.skinLevel = skinLevel;
    }

    public float getSkinLevel() {
        return skinLevel;
    }

    public VersionType.CXSkinVersion getVersion() {
        return version;
    }
}
