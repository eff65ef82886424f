package com.vk.core.ui;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class CoreStrings {
    private CoreStrings() {
    }

    public static final int cancel = R.string.cancel;
}
