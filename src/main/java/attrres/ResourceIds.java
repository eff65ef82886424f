package attrres;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final int topBarIconTint = R.drawable.topBarIconTint;
    public static final int suffixIconTint = R.drawable.suffixIconTint;
}
