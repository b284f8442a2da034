/*
 * Adds nothing to SingleLineGroupFilterPlus and passes the filter list straight to its
 * constructor.
 */
package com.mm.mediasdk.filters;

import java.util.List;

import project.android.imageprocessing.filter.BasicFilter;
import project.android.imageprocessing.filter.SingleLineGroupFilterPlus;

/**
 * One stage of the chain: a line of filters that can be edited.
 */
public class FilterLineGroup extends SingleLineGroupFilterPlus {
    public FilterLineGroup(List<BasicFilter> filters) {
        super(filters);
    }
}
