package themes;

import ru.pelraro.cloud.R;

/** Styles of the app, by the names its code uses. */
public final class ThemeStyles {
    private ThemeStyles() {
    }

    public static final int CtaStoriesBottomSheetDialog = R.style.CtaStoriesBottomSheetDialog;
}
