package authres;

import ru.pelraro.cloud.R;

/** Resource ids of the app, by the names its code uses. */
public final class ResourceIds {
    private ResourceIds() {
    }

    public static final int titleExistingAccount = R.plurals.titleExistingAccount;
    public static final int titleNewAccount = R.plurals.titleNewAccount;
    public static final int subtitleExistingAccount = R.plurals.subtitleExistingAccount;
    public static final int subtitleNewAccount = R.plurals.subtitleNewAccount;
    public static final int legalNotesText = R.string.legalNotesText;
    public static final int res_3_label_legacy_close = R.string.res_3_label_legacy_close;
}
