/*
 * Contract that maps a list position and a scroll area to a string.
 */
package ru.pelraro.cloud.ui.widget;

public interface FastScrollSectionProvider {
    String format(int positionInList, int recyclerViewScrollArea);
}
