package app.resids;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class AttrResources {
    private AttrResources() {
    }

    public static final int vk_status_placeholder_background = R.attr.vk_status_placeholder_background;
    public static final int vk_dynamic_red = R.attr.vk_dynamic_red;
    public static final int vk_dynamic_green = R.attr.vk_dynamic_green;
}
