// Stand-in for the outside GL image processing library: a line of filters that can be edited.
package project.android.imageprocessing.filter;

import java.util.List;

public class SingleLineGroupFilterPlus extends SingleLineGroupFilter {
    public SingleLineGroupFilterPlus(List<BasicFilter> filters) {
        super(filters);
    }

    public void removeFilterFromLine(BasicFilter filter) {
        filters.remove(filter);
    }

    public void addHeadFilter(BasicFilter filter) {
        filters.add(0, filter);
    }
}
