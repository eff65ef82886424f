package com.vk.superapp.core;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class CoreViewIds {
    private CoreViewIds() {
    }

    public static final int fragmentContainer = R.id.fragmentContainer;
}
