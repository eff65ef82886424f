package app.ids;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class AppIds {
    private AppIds() {
    }

    public static final int ic_vk_logo = R.drawable.ic_vk_logo;
    public static final int ic_ok_logo = R.drawable.ic_ok_logo;
}
