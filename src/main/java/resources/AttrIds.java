package resources;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class AttrIds {
    private AttrIds() {
    }

    public static final int stateError = R.attr.state_error;
    public static final int vkRadioButtonStyle = R.attr.vkRadioButtonStyle;
    public static final int ui_background_content_attr = R.attr.ui_background_content_attr;
}
