package authresources;

import ru.pelraro.cloud.R;

/** Styles of the app, by the names its code uses. */
public final class StyleIds {
    private StyleIds() {
    }

    public static final int toolbarTitle = R.style.toolbarTitle;
}
