package app.strings;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StringResources {
    private StringResources() {
    }

    public static final int headerInfoLabel = R.string.headerInfoLabel;
    public static final int vk_browser_alert_title = R.string.vk_browser_alert_title;
}
