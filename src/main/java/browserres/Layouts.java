package browserres;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class Layouts {
    private Layouts() {
    }

    public static final int onboarding_modal = R.layout.onboarding_modal;
    public static final int onboarding_item = R.layout.onboarding_item;
}
