package ru.pelraro.components.phonegallerybrowser;

import ru.pelraro.cloud.R;

/** Menus of the app, by the names its code uses. */
public final class MenuIds {
    private MenuIds() {
    }

    public static final int mediaMenu = R.menu.mediaMenu;
}
