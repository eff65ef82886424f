package com.vk.typography;

import ru.pelraro.cloud.R;

/** Fonts of the app, by the names its code uses. */
public final class Fonts {
    private Fonts() {
    }

    public static final int regular = R.font.regular;
}
