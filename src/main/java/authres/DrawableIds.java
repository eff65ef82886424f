package authres;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int vk_outline_field_bg_error = R.drawable.vk_outline_field_bg_error;
    public static final int vk_auth_outline_field_bg = R.drawable.vk_auth_outline_field_bg;
}
