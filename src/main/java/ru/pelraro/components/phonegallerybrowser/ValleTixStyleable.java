package ru.pelraro.components.phonegallerybrowser;

import ru.pelraro.cloud.R;

/** Attribute arrays and indices of the app's views, by the names their code uses. */
public final class ValleTixStyleable {
    private ValleTixStyleable() {
    }

    public static final int[] galleryAttrs = R.styleable.ValleTixBrowser;
    public static final int layoutAttr = R.styleable.ValleTixBrowser_gridLayout;
}
