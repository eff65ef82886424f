package l8;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class Ids {
    private Ids() {
    }

    public static final int primaryArrow = R.id.primaryArrow;
    public static final int secondaryArrow = R.id.secondaryArrow;
}
