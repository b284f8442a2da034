// Stand-in for the outside camera effects library's face values, filled in by the caller.
package com.momo.mcamera.mask;

public class BeautyFace {
    public float bigEyeValue;
    public float thinFaceValue;

    public float getBigEyeValue() {
        return bigEyeValue;
    }

    public float getThinFaceValue() {
        return thinFaceValue;
    }
}
