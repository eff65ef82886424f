package labels;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class LabelResources {
    private LabelResources() {
    }

    public static final int category = R.string.category;
    public static final int date = R.string.date;
    public static final int folder = R.string.folder;
    public static final int tag = R.string.tag;
}
