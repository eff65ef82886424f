package listres;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int decorationTag = R.id.decorationTag;
}
