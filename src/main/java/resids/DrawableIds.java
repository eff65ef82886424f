package resids;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int default_modal_auth_bottom_background = R.drawable.default_modal_auth_bottom_background;
    public static final int default_modal_auth_bottom_app_background = R.drawable.default_modal_auth_bottom_app_background;
}
