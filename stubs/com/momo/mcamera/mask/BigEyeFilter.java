// Stand-in for the outside camera effects library's big eye filter: keeps the scale.
package com.momo.mcamera.mask;

import project.android.imageprocessing.filter.BasicFilter;

public class BigEyeFilter extends BasicFilter {
    private float eyeScale;

    public void setEyeScale(float eyeScale) {
        this.eyeScale = eyeScale;
    }

    public float getEyeScale() {
        return eyeScale;
    }
}
