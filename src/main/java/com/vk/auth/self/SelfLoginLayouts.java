package com.vk.auth.self;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class SelfLoginLayouts {
    private SelfLoginLayouts() {
    }

    public static final int fullscreen = R.layout.fullscreen;
}
