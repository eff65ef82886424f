package photoimprovingres;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class Strings {
    private Strings() {
    }

    public static final int previewDescription = R.string.previewDescription;
    public static final int dimensionsSuffix = R.string.dimensionsSuffix;
    public static final int saveBoth = R.string.saveBoth;
    public static final int close = R.string.close;
    public static final int save = R.string.save;
    public static final int improvingInProgress = R.string.improvingInProgress;
}
