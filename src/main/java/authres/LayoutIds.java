package authres;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int checkMethodSelectorFragment = R.layout.checkMethodSelectorFragment;
    public static final int vk_fullscreen_password = R.layout.vk_fullscreen_password;
}
