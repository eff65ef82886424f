package authres;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int title = R.id.title;
    public static final int codeEditText = R.id.codeEditText;
    public static final int errorText = R.id.errorText;
    public static final int checkEditText = R.id.checkEditText;
    public static final int progress = R.id.progress;
    public static final int container = R.id.container;
    public static final int password_root = R.id.password_root;
    public static final int subtitle = R.id.subtitle;
    public static final int password = R.id.password;
    public static final int forgot_password = R.id.forgot_password;
    public static final int text = R.id.text;
    public static final int error = R.id.error;
    public static final int verify_by_phone = R.id.verify_by_phone;
    public static final int toolbar = R.id.toolbar;
}
