/*
 * Callback for a row that moves from one adapter position to another.
 */
package ru.pelraro.cloud.ui.views.materialui.arrayadapters;

public interface OnItemMovedListener {
    public void onItemMoved(int from, int to);
}
