package ru.pelraro.cloud.ui.views.materialui;

/**
 * An adapter whose rows keep the same id while the data changes.
 */
public interface StableIdAdapter {

    long getItemId(int position);
}
