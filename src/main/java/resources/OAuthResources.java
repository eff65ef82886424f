package resources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class OAuthResources {
    private OAuthResources() {
    }

    public static final int clientId = R.string.clientId;
    public static final int clientSecret = R.string.clientSecret;
}
