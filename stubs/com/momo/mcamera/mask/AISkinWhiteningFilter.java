// Stand-in for the outside camera effects library's skin whitening: keeps the level.
package com.momo.mcamera.mask;

import android.content.Context;

import project.android.imageprocessing.filter.BasicFilter;

public class AISkinWhiteningFilter {
    private float skinLightLevel;

    public BasicFilter getSkinWhiteningFilter(Context context, VersionType.CXSkinVersion version) {
        return new BasicFilter();
    }

    public void setSkinLightLevel(float skinLightLevel) {
        this.skinLightLevel = skinLightLevel;
    }

    public float getSkinLightLevel() {
        return skinLightLevel;
    }
}
