package com.vk.method.selector.impl;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class SelectorStrings {
    private SelectorStrings() {
    }

    public static final int verificationTimeoutDescription = R.string.verificationTimeoutDescription;
    public static final int verificationTimer = R.string.verificationTimer;
}
