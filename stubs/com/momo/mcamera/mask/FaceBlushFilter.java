// Stand-in for the outside camera effects library's blush filter: keeps the intensity.
package com.momo.mcamera.mask;

import project.android.imageprocessing.filter.BasicFilter;

public class FaceBlushFilter extends BasicFilter {
    private float intensity;

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public float getIntensity() {
        return intensity;
    }
}
