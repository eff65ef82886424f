package com.vk.superapp.ui;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class UiDrawables {
    private UiDrawables() {
    }

    public static final int appPlaceholder = R.drawable.appPlaceholder;
}
