package app.resources;

import ru.pelraro.cloud.R;

/** Fonts of the app, by the names its code uses. */
public final class FontResources {
    private FontResources() {
    }

    public static final int VKSansDisplayBold = R.font.vk_sans_display_bold;
    public static final int VKSansDisplayLight = R.font.VKSansDisplayLight;
    public static final int VKSansDisplayMedium = R.font.vk_sans_display_medium;
    public static final int VKSansDisplayRegular = R.font.vk_sans_display_regular;
    public static final int VKSansDisplayExpandedBold = R.font.VKSansDisplayExpandedBold;
    public static final int VKSansDisplayExpandedLight = R.font.VKSansDisplayExpandedLight;
    public static final int VKSansDisplayExpandedMedium = R.font.VKSansDisplayExpandedMedium;
    public static final int VKSansDisplayExpandedRegular = R.font.VKSansDisplayExpandedRegular;
    public static final int InterMedium = R.font.InterMedium;
    public static final int InterRegular = R.font.InterRegular;
}
