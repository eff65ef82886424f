package ru.pelraro.view.slide;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class SlideResourceIds {
    private SlideResourceIds() {
    }

    public static final int slideInfoTag = R.id.slideInfoTag;
}
