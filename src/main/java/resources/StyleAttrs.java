package resources;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class StyleAttrs {
    private StyleAttrs() {
    }

    public static final int toolbarStyle = R.attr.toolbarStyle;
    public static final int[] VkRadioButton = R.styleable.VkRadioButton;
    public static final int VkRadioButton_android_buttonTint = R.styleable.VkRadioButton_android_buttonTint;
}
