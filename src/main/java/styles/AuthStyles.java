package styles;

import ru.pelraro.cloud.R;

/** Styles of the app, by the names its code uses. */
public final class AuthStyles {
    private AuthStyles() {
    }

    public static final int translucent = R.style.translucent;
    public static final int regular = R.style.regular;
}
