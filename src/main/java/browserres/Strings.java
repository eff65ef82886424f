package browserres;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class Strings {
    private Strings() {
    }

    public static final int onboarding_done = R.string.onboarding_done;
    public static final int onboarding_skip = R.string.onboarding_skip;
    public static final int onboarding_next = R.string.onboarding_next;
}
