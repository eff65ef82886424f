package com.vk.core.ui;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class CoreIds {
    private CoreIds() {
    }

    public static final int bottomSheet = R.id.bottomSheet;
}
