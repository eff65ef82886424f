package app.res.ids1;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int resourceId = R.layout.resourceId;
}
