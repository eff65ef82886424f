package com.vk.core.ui;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class UiResources {
    private UiResources() {
    }

    public static final int retryText = R.string.retryText;
}
