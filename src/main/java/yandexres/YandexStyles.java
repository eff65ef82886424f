package yandexres;

import ru.pelraro.cloud.R;

/** Styles of the app, by the names its code uses. */
public final class YandexStyles {
    private YandexStyles() {
    }

    public static final int dialogTheme = R.style.dialogTheme;
}
