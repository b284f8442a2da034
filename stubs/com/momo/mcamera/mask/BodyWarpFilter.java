// Stand-in for the outside camera effects library's BodyWarpFilter: draws nothing.
package com.momo.mcamera.mask;

import project.android.imageprocessing.filter.BasicFilter;

public class BodyWarpFilter extends BasicFilter {
}
