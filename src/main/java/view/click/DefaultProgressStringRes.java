package view.click;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class DefaultProgressStringRes {
    private DefaultProgressStringRes() {
    }

    public static final int text = R.string.text;
}
