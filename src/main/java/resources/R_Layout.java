package resources;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class R_Layout {
    private R_Layout() {
    }

    public static final int r7_viewer_layout = R.layout.r7_viewer_layout;
}
