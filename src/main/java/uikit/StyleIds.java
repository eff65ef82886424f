package uikit;

import ru.pelraro.cloud.R;

/** Styles of the app, by the names its code uses. */
public final class StyleIds {
    private StyleIds() {
    }

    public static final int VkTextAppearance_VkTextAppearance_Description_L = R.style.VkTextAppearance_VkTextAppearance_Description_L;
    public static final int VkTextAppearance_VkTextAppearance_TextRegularBodyBold = R.style.VkTextAppearance_VkTextAppearance_TextRegularBodyBold;
}
