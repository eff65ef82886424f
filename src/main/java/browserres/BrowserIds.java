package browserres;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class BrowserIds {
    private BrowserIds() {
    }

    public static final int toolbar = R.id.toolbar;
    public static final int recycler = R.id.recycler;
    public static final int checkbox = R.id.checkbox;
    public static final int label = R.id.label;
    public static final int sheetTitle = R.id.sheetTitle;
    public static final int cancelButton = R.id.cancelButton;
    public static final int confirmButton = R.id.confirmButton;
    public static final int subtitle = R.id.subtitle;
    public static final int imageContainer = R.id.imageContainer;
}
