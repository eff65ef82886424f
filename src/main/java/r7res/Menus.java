package r7res;

import ru.pelraro.cloud.R;

/** Menus of the app, by the names its code uses. */
public final class Menus {
    private Menus() {
    }

    public static final int viewerMenu = R.menu.viewerMenu;
}
