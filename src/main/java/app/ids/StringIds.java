package app.ids;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StringIds {
    private StringIds() {
    }

    public static final int other_login_methods_title = R.string.other_login_methods_title;
    public static final int agreement_link_text = R.string.agreement_link_text;
    public static final int agreement_text = R.string.agreement_text;
}
