package com.vk.network.unstable;

import ru.pelraro.cloud.R;

/** Styles of the app, by the names its code uses. */
public final class ThemeIds {
    private ThemeIds() {
    }

    public static final int dark = R.style.dark;
    public static final int light = R.style.light;
}
