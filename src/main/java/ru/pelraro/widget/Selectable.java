package ru.pelraro.widget;

/**
 * The content of a {@link MultiSelectViewGroup}: finds the item under a point and selects or
 * deselects items as a swipe passes over them.
 */
public interface Selectable {

    /**
     * Returns the id of the item at the point, relative to the content, or -1 where there is none.
     */
    long getItemIdAt(float x, float y);

    boolean isSelected(long id);

    void select(long id);

    void deselect(long id);
}
