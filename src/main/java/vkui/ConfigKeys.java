package vkui;

import ru.pelraro.cloud.R;

/** Resource keys of the UI kit's configuration values. */
public final class ConfigKeys {
    private ConfigKeys() {
    }

    /** The screen size class ("normal", "large", "xlarge"), chosen by the resource qualifiers. */
    public static final int VKUI_SCREEN_SIZE = R.string.vkui_screen_size;
}
