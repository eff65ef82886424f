package ru.pelraro.cloud.ui.views.materialui.arrayadapters;

/**
 * A plain list adapter over adapter items: each item creates and binds its own holder, with no
 * selection state of its own.
 */
public class SimpleArrayAdapter extends BaseItemAdapter<AdapterItem> {
}
