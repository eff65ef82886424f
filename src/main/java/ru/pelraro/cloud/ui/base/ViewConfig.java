/*
 * Holds a resource id with label and value arrays, storing the arrays by reference as passed.
 */
package ru.pelraro.cloud.ui.base;

public class ViewConfig {
    public final int resId;
    public final String[] labels;
    public final int[] values;

    public ViewConfig(int resId, String[] labels, int[] values) {
        this.resId = resId;
        this.labels = labels;
        this.values = values;
    }
}
