package DI;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StringIds {
    private StringIds() {
    }

    public static final int deleteErrorTechnical = R.string.deleteErrorTechnical;
    public static final int deleteErrorPartial = R.string.deleteErrorPartial;
}
