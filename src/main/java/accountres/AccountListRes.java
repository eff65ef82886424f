package accountres;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class AccountListRes {
    private AccountListRes() {
    }

    public static final int accountViewType = R.id.accountViewType;
    public static final int anotherAccountViewType = R.id.anotherAccountViewType;
    public static final int layoutId = R.layout.layoutId;
}
