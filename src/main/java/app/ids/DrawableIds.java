package app.ids;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class DrawableIds {
    private DrawableIds() {
    }

    public static final int vk_browser_rounded_background = R.drawable.vk_browser_rounded_background;
}
