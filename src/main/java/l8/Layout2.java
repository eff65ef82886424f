package l8;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class Layout2 {
    private Layout2() {
    }

    public static final int compassView = R.layout.compassView;
}
