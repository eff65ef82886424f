package com.vk.core.ui;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class CoreUiStrings {
    private CoreUiStrings() {
    }

    public static final int close = R.string.close;
}
