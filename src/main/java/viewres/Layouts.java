package viewres;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class Layouts {
    private Layouts() {
    }

    public static final int vk_tile_image_view_layout = R.layout.vk_tile_image_view_layout;
}
