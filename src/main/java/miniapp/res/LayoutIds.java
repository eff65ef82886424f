package miniapp.res;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int legalInfoSheet = R.layout.legalInfoSheet;
}
