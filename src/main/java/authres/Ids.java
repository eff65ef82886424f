package authres;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class Ids {
    private Ids() {
    }

    public static final int migrationPassword = R.id.migrationPassword;
    public static final int toolbar = R.id.toolbar;
    public static final int title = R.id.title;
    public static final int phone = R.id.phone;
    public static final int error = R.id.error;
    public static final int password = R.id.password;
    public static final int avatar = R.id.avatar;
    public static final int submit = R.id.submit;
    public static final int forgotPassword = R.id.forgotPassword;
}
