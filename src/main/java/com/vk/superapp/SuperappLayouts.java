package com.vk.superapp;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class SuperappLayouts {
    private SuperappLayouts() {
    }

    public static final int logsActivity = R.layout.logsActivity;
}
