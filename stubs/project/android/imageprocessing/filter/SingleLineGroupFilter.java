// Stand-in for the outside GL image processing library: a line of filters with an intensity.
package project.android.imageprocessing.filter;

import java.util.List;

public class SingleLineGroupFilter extends BasicFilter {
    protected final List<BasicFilter> filters;
    private float intensity = 1.0f;

    public SingleLineGroupFilter(List<BasicFilter> filters) {
        this.filters = filters;
    }

    public void setIntensity(float intensity) {
        this.intensity = intensity;
    }

    public float getIntensity() {
        return intensity;
    }

    public List<BasicFilter> getFilters() {
        return filters;
    }
}
