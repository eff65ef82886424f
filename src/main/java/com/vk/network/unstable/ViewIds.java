package com.vk.network.unstable;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int scrim = R.id.scrim;
    public static final int container = R.id.container;
    public static final int icon = R.id.icon;
    public static final int title = R.id.title;
    public static final int primaryButton = R.id.primaryButton;
    public static final int secondaryButton = R.id.secondaryButton;
    public static final int closeButton = R.id.closeButton;
    public static final int divider = R.id.divider;
}
