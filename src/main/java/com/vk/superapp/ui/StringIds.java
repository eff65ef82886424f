package com.vk.superapp.ui;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StringIds {
    private StringIds() {
    }

    public static final int vkIdMessage = R.string.vkIdMessage;
    public static final int vkIdMessageWithName = R.string.vkIdMessageWithName;
    public static final int topBarPictureDescription = R.string.topBarPictureDescription;
}
