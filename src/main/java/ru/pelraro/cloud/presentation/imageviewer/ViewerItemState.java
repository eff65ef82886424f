/*
 * Holds the state of one viewer item, a position plus flags. Selected is the only value that can
 * change after construction.
 */
package ru.pelraro.cloud.presentation.imageviewer;

public class ViewerItemState {
    private int position;
    private boolean data;
    private boolean selected;
    private boolean loading;
    private boolean failed;

    public ViewerItemState(int position, boolean data) {
        // The short form starts the item as not loading, not failed and not selected.
        this(position, data, false, false, false);
    }

    public ViewerItemState(int position, boolean data, boolean loading, boolean failed, boolean selected) {
        this.position = position;
        this.data = data;
        this.loading = loading;
        this.failed = failed;
        this.selected = selected;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns the data flag given at construction.
     */
    public boolean isVisible() {
        return data;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
