package com.vk.auth.self;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class SelfLoginIds {
    private SelfLoginIds() {
    }

    public static final int logo = R.id.logo;
    public static final int subtitle = R.id.subtitle;
    public static final int secondaryButton = R.id.secondaryButton;
    public static final int fastLogin = R.id.fastLogin;
}
