package com.vk.method.selector.impl;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class SelectorViewIds {
    private SelectorViewIds() {
    }

    public static final int restoreAction = R.id.restoreAction;
    public static final int helpAction = R.id.helpAction;
    public static final int verificationCell = R.id.verificationCell;
}
