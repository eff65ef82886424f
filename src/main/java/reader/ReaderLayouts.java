package reader;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class ReaderLayouts {
    private ReaderLayouts() {
    }

    public static final int activityReader = R.layout.activity_reader;
}
