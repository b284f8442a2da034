// Stand-in for the outside camera effects library's FaceWarpFilter: draws nothing.
package com.momo.mcamera.mask;

import project.android.imageprocessing.filter.BasicFilter;

public class FaceWarpFilter extends BasicFilter {
}
