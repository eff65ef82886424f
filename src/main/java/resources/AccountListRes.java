package resources;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class AccountListRes {
    private AccountListRes() {
    }

    public static final int LAYOUT = R.layout.LAYOUT;
    public static final int vkm_base_layout = R.layout.vkm_base_layout;
}
