package com.vk.superapp.core;

import ru.pelraro.cloud.R;

/** Strings of the app, by the names its code uses. */
public final class CoreDefaults {
    private CoreDefaults() {
    }

    public static final int openLinkErrorMessage = R.string.openLinkErrorMessage;
    public static final int navigationDescription = R.string.navigationDescription;
    public static final int defaultProgressMessage = R.string.defaultProgressMessage;
}
