package res;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ErrorResources {
    private ErrorResources() {
    }

    public static final int title = R.id.title;
    public static final int icon = R.id.icon;
}
