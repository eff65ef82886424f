package com.vk.method.selector.impl;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class SelectorLayouts {
    private SelectorLayouts() {
    }

    public static final int itemRestoreActionTablet = R.layout.itemRestoreActionTablet;
    public static final int itemRestoreAction = R.layout.itemRestoreAction;
    public static final int itemHelpActionTablet = R.layout.itemHelpActionTablet;
    public static final int itemHelpAction = R.layout.itemHelpAction;
    public static final int itemVerificationType = R.layout.itemVerificationType;
}
