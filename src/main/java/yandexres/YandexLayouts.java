package yandexres;

import ru.pelraro.cloud.R;

/** Layouts of the app, by the names its code uses. */
public final class YandexLayouts {
    private YandexLayouts() {
    }

    public static final int activityYandexOauth = R.layout.mail_id_activity_yandex_oauth;
}
