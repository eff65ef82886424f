package app.files.ui;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class TextRes {
    private TextRes() {
    }

    public static final int topBarTitle = R.string.topBarTitle;
    public static final int toolbarButtonLabel = R.string.toolbarButtonLabel;
}
