package stringres;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StringIds {
    private StringIds() {
    }

    public static final int networkError = R.string.network_error;
    public static final int emailInvalid = R.string.emailInvalid;
    public static final int vkAuthUnavailable = R.string.vkAuthUnavailable;
    public static final int genericError = R.string.generic_error;
    public static final int esiaAuthRequired = R.string.esiaAuthRequired;
}
