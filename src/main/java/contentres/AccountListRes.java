package contentres;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class AccountListRes {
    private AccountListRes() {
    }

    public static final int scrollableContent = R.layout.scrollableContent;
    public static final int content = R.layout.content;
}
