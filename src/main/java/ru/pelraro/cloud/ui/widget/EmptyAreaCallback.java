package ru.pelraro.cloud.ui.widget;

/** Told when the "show all" link of an empty area is tapped. */
public interface EmptyAreaCallback {
    void onShowAllClick();
}
