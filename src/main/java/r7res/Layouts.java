package r7res;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class Layouts {
    private Layouts() {
    }

    public static final int r7MenuActivity = R.layout.r7_menu_activity;
}
