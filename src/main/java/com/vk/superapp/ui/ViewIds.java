package com.vk.superapp.ui;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int title = R.id.title;
    public static final int logo = R.id.logo;
    public static final int agreementLink = R.id.agreementLink;
    public static final int imageHolder = R.id.imageHolder;
    public static final int topBarPicture = R.id.topBarPicture;
}
