package ru.pelraro.components.phonegallerybrowser;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class ValleTixLayouts {
    private ValleTixLayouts() {
    }

    public static final int defaultLayout = R.layout.defaultLayout;
}
