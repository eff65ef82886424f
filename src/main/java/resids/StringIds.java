package resids;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StringIds {
    private StringIds() {
    }

    public static final int continue_as_name = R.string.continue_as_name;
    public static final int continue_default = R.string.continue_default;
    public static final int legal_notes = R.string.legal_notes;
    public static final int continue_button = R.string.continue_button;
    public static final int attention_domain = R.string.attention_domain;
    public static final int close = R.string.close;
}
