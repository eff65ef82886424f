package viewids;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ForceVkIdViewIds {
    private ForceVkIdViewIds() {
    }

    public static final int loginButton = R.id.loginButton;
}
