package ru.pelraro.cloud.ui.base;

/**
 * A screen that owns a list of file rows: it gets the rows' callbacks, copied links and back
 * presses.
 */
public interface ItemOwner extends FileItemCallbacks {

    void onFileLinkCopied(String uri);

    void onBackPressedCallback();
}
