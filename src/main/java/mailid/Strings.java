package mailid;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class Strings {
    private Strings() {
    }

    public static final int mail_id_screen_all_signin_by_google = R.string.mail_id_screen_all_signin_by_google;
    public static final int mail_id_screen_all_signin_by_fb = R.string.mail_id_screen_all_signin_by_fb;
    public static final int mail_id_screen_all_signin_by_vk = R.string.mail_id_screen_all_signin_by_vk;
    public static final int mail_id_screen_all_signin_by_ok = R.string.mail_id_screen_all_signin_by_ok;
    public static final int mail_id_screen_all_signin_by_mail = R.string.mail_id_screen_all_signin_by_mail;
    public static final int mail_id_screen_all_signin_by_yandex = R.string.mail_id_screen_all_signin_by_yandex;
}
