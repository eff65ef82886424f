package uiresources;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class Dimens {
    private Dimens() {
    }

    public static final int linksColor = R.color.linksColor;
    public static final int textColor = R.attr.textColor;
}
