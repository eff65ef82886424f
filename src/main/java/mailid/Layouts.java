package mailid;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class Layouts {
    private Layouts() {
    }

    public static final int layout_mail_id_social_auth_button = R.layout.layout_mail_id_social_auth_button;
}
