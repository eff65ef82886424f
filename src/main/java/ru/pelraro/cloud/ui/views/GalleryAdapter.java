package ru.pelraro.cloud.ui.views;

/**
 * Item lookups of the tablet gallery list, used to bring a saved item back into view: the item at
 * a position, and the current position of an item (with a second lookup when the first misses).
 * A position lookup answers -1 when the item is not in the list.
 */
public interface GalleryAdapter {

    Object getItemForPosition(int position);

    int getPositionForItem(Object item);

    int getPositionForItemAlternate(Object item);
}
