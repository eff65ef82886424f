package com.vk.core.ui;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int modalCardLayout = R.layout.modalCardLayout;
    public static final int contentDialogCompact = R.layout.contentDialogCompact;
    public static final int contentDialog = R.layout.contentDialog;
    public static final int vk_alert_content = R.layout.vk_alert_content;
    public static final int inputView = R.layout.inputView;
}
