package com.vk.superapp.ui;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class UiStrings {
    private UiStrings() {
    }

    public static final int toolbar_picture_description = R.string.toolbar_picture_description;
}
