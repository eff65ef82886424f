package textfieldres;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class WebViewStringKeys {
    private WebViewStringKeys() {
    }

    public static final int passwordVisibilityToggle = R.string.passwordVisibilityToggle;
}
