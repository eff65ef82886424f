package design;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class AttrIds {
    private AttrIds() {
    }

    public static final int titleTextAppearance = R.attr.titleTextAppearance;
}
