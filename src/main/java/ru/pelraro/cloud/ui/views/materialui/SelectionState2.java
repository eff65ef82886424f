package ru.pelraro.cloud.ui.views.materialui;

/**
 * One row's selection override in a list: whether the row is selected and the update id the
 * change was written with.
 */
public class SelectionState2 {
    public final Object tag;
    public final boolean selected;
    public final long updateId;

    public SelectionState2(Object tag, boolean selected, long updateId) {
        this.tag = tag;
        this.selected = selected;
        this.updateId = updateId;
    }
}
