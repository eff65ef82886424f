package res;

import ru.pelraro.cloud.R;

/** Plurals of the app, by the names its code uses. */
public final class PluralIds {
    private PluralIds() {
    }

    public static final int mail_id_call_ui_timer_text = R.plurals.mail_id_call_ui_timer_text;
}
