package app.res.ids1;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int firstResId = R.id.firstResId;
    public static final int secondResId = R.id.secondResId;
}
