package foundation;

import ru.pelraro.cloud.R;

/** Dimensions of the app, by the names its code uses. */
public final class FoundationDimens {
    private FoundationDimens() {
    }

    public static final int mdcomponents_spacing_xxxxxl = R.dimen.mdcomponents_spacing_xxxxxl;
}
