package app.ids;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int vk_view_personal_banner = R.layout.vk_view_personal_banner;
}
