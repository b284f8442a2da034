// Stand-in for the outside camera effects library's preset filter.
package com.momo.mcamera.filtermanager;

import java.util.ArrayList;

import project.android.imageprocessing.filter.SingleLineGroupFilter;

public class MMPresetFilter {
    /** Builds a new filter group for this preset on every call. */
    public SingleLineGroupFilter createFilterGroup() {
        return new SingleLineGroupFilter(new ArrayList<>());
    }
}
