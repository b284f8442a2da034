/*
 * Gives callers the face beauty, split and sticker stage lines and the root operator, without
 * exposing the class that builds them.
 */
package com.mm.mediasdk.filters.getter;

import com.mm.mediasdk.filters.operator.IRecorderRootFilterOperator;

import project.android.imageprocessing.filter.SingleLineGroupFilterPlus;

public interface IRecorderFilterGroupGetter {
    SingleLineGroupFilterPlus getFaceBeautySingleLineGroup();

    SingleLineGroupFilterPlus getSplitSingleLineGroup();

    SingleLineGroupFilterPlus getStickerSingleLineGroup();

    IRecorderRootFilterOperator getRootFilterOperator();
}
