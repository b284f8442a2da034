/*
 * Binds the root operator type to one ProcessFilter, which is fixed at construction and never
 * replaced.
 */
package com.mm.mediasdk.filters.operator.impl;

import com.mm.mediasdk.filters.ProcessFilter;
import com.mm.mediasdk.filters.operator.IRecorderRootFilterOperator;

public class RootFilterOperator implements IRecorderRootFilterOperator {
    private final ProcessFilter processFilter;

    public RootFilterOperator(ProcessFilter processFilter) {
        this.processFilter = processFilter;
    }
}
