/*
 * Adds setItemSelected, which the fragment uses for folder rows that carry no size.
 */
package ru.pelraro.cloud.browsers;

import app.ui.animation.FileSelectionHandler;

public interface SelectionListener<T> extends FileSelectionHandler<T>
{
    void setItemSelected(T file, boolean selected);
}
