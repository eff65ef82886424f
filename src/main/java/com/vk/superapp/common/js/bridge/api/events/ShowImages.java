package com.vk.superapp.common.js.bridge.api.events;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class ShowImages {
    private ShowImages() {
    }

    public static final int Parameters = R.drawable.Parameters;
}
