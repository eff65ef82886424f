package dalvovex;

import ru.pelraro.cloud.R;

/** String resources of the gallery cleanup informer, by the names its code uses. */
public final class CacheLogic {
    private CacheLogic() {
    }

    public static final int cleanupButton = R.string.cleanupButton;
    public static final int subtitleAutoUpload = R.string.subtitleAutoUpload;
    public static final int subtitleDefault = R.string.subtitleDefault;
    public static final int titlePrefix = R.string.titlePrefix;
    public static final int titleSuffix = R.string.titleSuffix;
    public static final int titleSuffixAutoUpload = R.string.titleSuffixAutoUpload;
}
