package popupstyles;

import ru.pelraro.cloud.R;

/** Styles of the app, by the names its code uses. */
public final class PopupButtonStyles {
    private PopupButtonStyles() {
    }

    public static final int primary = R.style.primary;
    public static final int secondary = R.style.secondary;
    public static final int background = R.style.background;
}
