package res;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class AccountListRes {
    private AccountListRes() {
    }

    public static final int fragment_blocked = R.layout.fragment_blocked;
    public static final int layout = R.layout.layout;
    public static final int fragment_bind_email = R.layout.fragment_bind_email;
}
