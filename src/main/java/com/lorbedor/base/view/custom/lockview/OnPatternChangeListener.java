package com.lorbedor.base.view.custom.lockview;

import java.util.List;

/** Follows the drawing of a pattern on a {@link PatternLockerView}. */
public interface OnPatternChangeListener {
    /** The finger touched the first cell. */
    void onStart(PatternLockerView view);

    /** A cell was added; hitIndexList holds the cells (0-8, row by row) in drawing order. */
    void onChange(PatternLockerView view, List<Integer> hitIndexList);

    /** The finger was lifted with at least one cell drawn. */
    void onComplete(PatternLockerView view, List<Integer> hitIndexList);

    /** The drawn pattern was cleared from the view. */
    void onClear(PatternLockerView view);
}
