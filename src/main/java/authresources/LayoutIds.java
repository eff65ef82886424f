package authresources;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class LayoutIds {
    private LayoutIds() {
    }

    public static final int signUpAgreement = R.layout.signUpAgreement;
    public static final int baseAuthLayout = R.layout.baseAuthLayout;
}
