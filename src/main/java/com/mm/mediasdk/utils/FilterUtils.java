/*
 * Turns a wrapping index into a newly built preset filter group.
 */
package com.mm.mediasdk.utils;

import com.momo.mcamera.filtermanager.MMPresetFilter;

import java.util.List;

import project.android.imageprocessing.filter.BasicFilter;

public class FilterUtils {
    /**
     * A new filter group of the preset at index, counted round the list, so the index after the
     * last preset is the first; null for a null or empty list.
     */
    public static BasicFilter getFilterGroupByIndex(int index, List<MMPresetFilter> presets) {
        if (presets == null || presets.isEmpty()) {
            return null;
        }
        // Example: index 4 over 3 presets gives 4 % 3 = 1. A negative index leaves a negative
        // remainder, and get then throws IndexOutOfBoundsException.
        return presets.get(index % presets.size()).createFilterGroup();
    }
}
