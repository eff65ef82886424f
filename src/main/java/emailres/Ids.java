package emailres;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class Ids {
    private Ids() {
    }

    public static final int description = R.id.description;
    public static final int title = R.id.title;
    public static final int primaryButton = R.id.primaryButton;
    public static final int secondaryButton = R.id.secondaryButton;
}
