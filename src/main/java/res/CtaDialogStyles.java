package res;

import ru.pelraro.cloud.R;

/** Styles of the app, by the names its code uses. */
public final class CtaDialogStyles {
    private CtaDialogStyles() {
    }

    public static final int storyListDialogTheme = R.style.storyListDialogTheme;
    public static final int storyViewerTheme = R.style.storyViewerTheme;
    public static final int webViewDialog = R.style.webViewDialog;
}
