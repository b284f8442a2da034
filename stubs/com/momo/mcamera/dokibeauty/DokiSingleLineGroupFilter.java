// Stand-in for the outside camera effects library: a line of filters.
package com.momo.mcamera.dokibeauty;

import java.util.List;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.SingleLineGroupFilterPlus;

public class DokiSingleLineGroupFilter extends SingleLineGroupFilterPlus {
    public DokiSingleLineGroupFilter(List<BasicFilter> filters) {
        super(filters);
    }
}
