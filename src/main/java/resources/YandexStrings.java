package resources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class YandexStrings {
    private YandexStrings() {
    }

    public static final int yandexClientId = R.string.yandexClientId;
}
