package g8;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class R_drawable {
    private R_drawable() {
    }

    public static final int transparent = R.drawable.transparent;
    public static final int externalLoginBackground = R.drawable.externalLoginBackground;
    public static final int outlineButton = R.drawable.outlineButton;
    public static final int defaultButton = R.drawable.defaultButton;
    public static final int avatarPlaceholder = R.drawable.avatar_placeholder;
    public static final int bg_email_input_error = R.drawable.bg_email_input_error;
    public static final int bg_email_input = R.drawable.bg_email_input;
    public static final int selectedIconBackground = R.drawable.selectedIconBackground;
    public static final int eduSelectedIcon = R.drawable.eduSelectedIcon;
}
