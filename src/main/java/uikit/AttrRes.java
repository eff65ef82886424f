package uikit;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class AttrRes {
    private AttrRes() {
    }

    public static final int vk_icon_color_positive = R.attr.vk_icon_color_positive;
}
