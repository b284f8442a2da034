// Stand-in for the outside GL image processing pipeline: releases the filters it is handed.
package project.android.imageprocessing;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.filter.BasicFilter;

public class FastImageProcessingPipeline {
    private final List<BasicFilter> released = new ArrayList<>();

    /**
     * This stub destroys the filter at once on the calling thread and keeps it in the list, while
     * the library's pipeline queues it and destroys it later on its GL thread.
     */
    public void addFilterToDestroy(BasicFilter filter) {
        filter.destroy();
        released.add(filter);
    }

    public List<BasicFilter> getReleased() {
        return released;
    }
}
