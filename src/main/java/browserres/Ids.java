package browserres;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class Ids {
    private Ids() {
    }

    public static final int tabs = R.id.tabs;
    public static final int pager = R.id.pager;
    public static final int primary_button = R.id.primary_button;
    public static final int secondary_button = R.id.secondary_button;
    public static final int title = R.id.title;
    public static final int subtitle = R.id.subtitle;
    public static final int image_placeholder = R.id.imagePlaceholder;
    public static final int progress = R.id.progress;
    public static final int background = R.id.background;
    public static final int error = R.id.error;
    public static final int retry = R.id.retry;
}
