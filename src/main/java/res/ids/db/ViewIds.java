package res.ids.db;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int bindOtherButton = R.id.bindOtherButton;
    public static final int bindNewButton = R.id.bindNewButton;
    public static final int backButton = R.id.backButton;
    public static final int title = R.id.title;
    public static final int subtitle = R.id.subtitle;
    public static final int hint = R.id.hint;
}
