package com.vk.core.ui;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class CoreUiIds {
    private CoreUiIds() {
    }

    public static final int negative = R.string.negative;
}
