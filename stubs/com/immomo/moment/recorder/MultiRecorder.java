// Stand-in for the outside camera recorder: records nothing and releases the filters it is handed.
package com.immomo.moment.recorder;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.filter.BasicFilter;

public class MultiRecorder {
    private final List<BasicFilter> released = new ArrayList<>();

    public void addFilterToDestroy(BasicFilter filter) {
        filter.destroy();
        released.add(filter);
    }

    public List<BasicFilter> getReleased() {
        return released;
    }
}
