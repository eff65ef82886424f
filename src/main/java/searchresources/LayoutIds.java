package searchresources;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int searchObject = R.layout.searchObject;
    public static final int resultFile = R.layout.resultFile;
}
