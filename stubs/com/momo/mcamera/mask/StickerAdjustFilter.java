// Stand-in for the outside camera effects library's StickerAdjustFilter: draws nothing.
package com.momo.mcamera.mask;

import project.android.imageprocessing.filter.BasicFilter;

public class StickerAdjustFilter extends BasicFilter {
}
