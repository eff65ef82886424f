package Gh;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int recycler = R.layout.recycler;
    public static final int error = R.layout.error;
    public static final int appLoader = R.layout.appLoader;
    public static final int appPlaceholder = R.layout.appPlaceholder;
}
