package resources;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class AttrRes {
    private AttrRes() {
    }

    public static final int stateError = R.attr.state_error;
    public static final int regViewStyle = R.attr.regViewStyle;
}
