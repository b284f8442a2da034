// Stand-in for the outside camera effects library's BaseSkinComposeFilter: draws nothing.
package com.momo.mcamera.mask;

import project.android.imageprocessing.filter.BasicFilter;

public class BaseSkinComposeFilter extends BasicFilter {
}
