package archiveresources;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class ArchiveDrawables {
    private ArchiveDrawables() {
    }

    public static final int archiveIllustration = R.drawable.archiveIllustration;
}
