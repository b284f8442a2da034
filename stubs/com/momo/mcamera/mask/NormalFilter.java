// Stand-in for the outside camera effects library's NormalFilter: draws nothing.
package com.momo.mcamera.mask;

import project.android.imageprocessing.filter.BasicFilter;

public class NormalFilter extends BasicFilter {
}
