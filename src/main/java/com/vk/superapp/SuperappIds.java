package com.vk.superapp;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class SuperappIds {
    private SuperappIds() {
    }

    public static final int fragmentContainer = R.id.fragmentContainer;
}
