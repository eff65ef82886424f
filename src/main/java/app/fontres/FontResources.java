package app.fontres;

import ru.pelraro.cloud.R;

/** Fonts of the app, by the names its code uses. */
public final class FontResources {
    private FontResources() {
    }

    public static final int primaryLight = R.font.primaryLight;
    public static final int primaryNormal = R.font.primaryNormal;
    public static final int primaryMedium = R.font.primaryMedium;
    public static final int messageLight = R.font.messageLight;
    public static final int messageNormal = R.font.messageNormal;
    public static final int messageMedium = R.font.messageMedium;
}
