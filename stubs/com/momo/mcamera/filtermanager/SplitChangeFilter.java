// Stand-in for the outside camera effects library's split filter: shows two filters split across
// the frame. It draws nothing, but keeps the pair, the mix, the split and the pair put aside.
package com.momo.mcamera.filtermanager;

import android.graphics.PointF;

import com.momo.mcamera.mask.NormalFilter;

import java.util.ArrayList;
import java.util.List;

import project.android.imageprocessing.filter.BasicFilter;

public class SplitChangeFilter extends BasicFilter {
    private BasicFilter first;
    private BasicFilter second;
    private final List<BasicFilter> stashed = new ArrayList<>();
    /** The first filter's share: 1 shows the first alone, 0 the second alone. */
    private float mix;
    private boolean vSplit;
    private float angle;
    private PointF center;

    public SplitChangeFilter(BasicFilter first, BasicFilter second) {
        this.first = first;
        this.second = second;
    }

    /** Puts in the new pair and returns the filters it replaced, but for null and those kept. */
    public ArrayList<BasicFilter> changeFilter(BasicFilter first, BasicFilter second) {
        ArrayList<BasicFilter> replaced = new ArrayList<>();
        for (BasicFilter old : new BasicFilter[] {this.first, this.second}) {
            if (old != null && old != first && old != second) {
                replaced.add(old);
            }
        }
        this.first = first;
        this.second = second;
        return replaced;
    }

    public void changeMix(float mix) {
        this.mix = mix;
    }

    public void setVSplit(boolean vSplit) {
        this.vSplit = vSplit;
    }

    public void changeAngleAndCenter(float angle, PointF center) {
        this.angle = angle;
        this.center = center;
    }

    /** Puts the current pair aside, shows two NormalFilters and returns the pair aside before. */
    public List<BasicFilter> stash() {
        List<BasicFilter> before = new ArrayList<>(stashed);
        stashed.clear();
        stashed.add(first);
        stashed.add(second);
        first = new NormalFilter();
        second = new NormalFilter();
        return before;
    }

    /** Puts the pair aside back and returns the two it displaces; with nothing aside, nothing. */
    public List<BasicFilter> unStash() {
        if (stashed.isEmpty()) {
            return new ArrayList<>();
        }
        List<BasicFilter> displaced = changeFilter(stashed.get(0), stashed.get(1));
        stashed.clear();
        return displaced;
    }

    public BasicFilter getFirst() {
        return first;
    }

    public BasicFilter getSecond() {
        return second;
    }

    public float getMix() {
        return mix;
    }

    public boolean isVSplit() {
        return vSplit;
    }

    public float getAngle() {
        return angle;
    }

    public PointF getCenter() {
        return center;
    }
}
