package strings;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class AuthStrings {
    private AuthStrings() {
    }

    public static final int registrationTitle = R.string.registrationTitle;
}
