package strings;

import ru.pelraro.cloud.R;

/** Texts of the common error dialogs. */
public final class ConfigItem {
    private ConfigItem() {
    }

    public static final int positiveButtonText = R.string.ok;
}
