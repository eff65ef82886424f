package qd;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StringRes {
    private StringRes() {
    }

    public static final int email_already_exists = R.string.email_already_exists;
    public static final int registration_upper_text = R.string.registration_upper_text;
    public static final int auth_token_account_limit_reached = R.string.auth_token_account_limit_reached;
    public static final int phone_required = R.string.phone_required;
    public static final int agreement_url = R.string.agreement_url;
    public static final int email_exists_server_error = R.string.email_exists_server_error;
    public static final int registration_progress = R.string.registration_progress;
    public static final int registration_network_not_available = R.string.registration_network_not_available;
    public static final int show_more_emails = R.string.show_more_emails;
}
