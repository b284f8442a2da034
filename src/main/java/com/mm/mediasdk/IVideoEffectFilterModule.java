/*
 * Lets callers read a module's filter, swap it and resize it without knowing the module's concrete
 * type.
 */
package com.mm.mediasdk;

import com.core.glcore.config.Size;

import project.android.imageprocessing.filter.BasicFilter;

/**
 * An effect module: a filter and the size it renders at.
 */
public interface IVideoEffectFilterModule {
    BasicFilter getEffectFilter();

    void updateEffectFilter(BasicFilter basicFilter);

    void updateRenderSize(Size size);
}
