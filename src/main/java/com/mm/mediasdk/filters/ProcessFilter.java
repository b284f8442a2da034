/*
 * Runs its stages like any single line group. Before each frame it first destroys the filters
 * queued from any thread since the last frame.
 */
package com.mm.mediasdk.filters;

import com.mm.mediasdk.filters.operator.ICVInfoListenerOperator;
import com.momo.mcamera.dokibeauty.DokiSingleLineGroupFilter;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.filter.BasicFilter;

/**
 * The top-level line of stages. Filters handed to addFilterToDestroy are destroyed at the start of
 * the next frame, on the render thread.
 */
public class ProcessFilter extends DokiSingleLineGroupFilter implements ICVInfoListenerOperator {
    private final List<BasicFilter> filtersToDestroy = new ArrayList<>();

    public ProcessFilter(List<BasicFilter> filters) {
        super(filters);
    }

    public synchronized void addFilterToDestroy(BasicFilter filter) {
        filtersToDestroy.add(filter);
    }

    /**
     * The loop and the clear share one lock with addFilterToDestroy. So a filter queued meanwhile
     * waits, and it is neither skipped nor destroyed twice.
     */
    private synchronized void destroyPendingFilters() {
        for (BasicFilter filter : filtersToDestroy) {
            filter.destroy();
        }
        filtersToDestroy.clear();
    }

    @Override
    public void onDrawFrame() {
        destroyPendingFilters();
        super.onDrawFrame();
    }
}
