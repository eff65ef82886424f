package authres;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class AuthViewIds {
    private AuthViewIds() {
    }

    public static final int topBar = R.id.topBar;
    public static final int serviceIcon = R.id.serviceIcon;
    public static final int serviceTitle = R.id.serviceTitle;
}
