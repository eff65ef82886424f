/*
 * Keeps the file-pick activity it was built with and implements the animation toggler's listener
 * interface, declaring no methods of its own.
 */
package ru.pelraro.cloud.ui.views;

import ru.pelraro.cloud.uikit.animation.AnimationToggler;

public final class FilePickActivityCallback implements AnimationToggler.AnimationListener {

    public final FilePickActivity activity;
    public FilePickActivityCallback(FilePickActivity activity) {
        this.activity = activity;
    }
}
