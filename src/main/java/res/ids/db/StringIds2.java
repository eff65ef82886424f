package res.ids.db;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StringIds2 {
    private StringIds2() {
    }

    public static final int esiaSettingsLink = R.string.esiaSettingsLink;
    public static final int vkSettingsLink = R.string.vkSettingsLink;
    public static final int blockedAccountTitle = R.string.blockedAccountTitle;
    public static final int blockedAccountMessage = R.string.blockedAccountMessage;
    public static final int twoFaAccountTitle = R.string.twoFaAccountTitle;
    public static final int twoFaAccountMessage = R.string.twoFaAccountMessage;
    public static final int scheme = R.string.scheme;
    public static final int host = R.string.host;
    public static final int esiaTitle = R.string.esiaTitle;
    public static final int esiaSubtitle = R.string.esiaSubtitle;
    public static final int esiaHint = R.string.esiaHint;
    public static final int popupMessage = R.string.popupMessage;
    public static final int popupTitle = R.string.popupTitle;
    public static final int popupButton = R.string.popupButton;
}
