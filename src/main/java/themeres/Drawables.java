package themeres;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class Drawables {
    private Drawables() {
    }

    public static final int onboarding_background_dark = R.drawable.onboarding_background_dark;
    public static final int onboarding_background_light = R.drawable.onboarding_background_light;
}
