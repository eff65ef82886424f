package com.vk.superapp.core;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class CoreIds {
    private CoreIds() {
    }

    public static final int fragmentContainerId = R.layout.fragmentContainerId;
}
