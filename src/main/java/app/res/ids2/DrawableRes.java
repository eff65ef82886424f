package app.res.ids2;

import ru.pelraro.cloud.R;

/** Drawables of the app, by the names its code uses. */
public final class DrawableRes {
    private DrawableRes() {
    }

    public static final int vkIcon = R.drawable.vk_icon;
    public static final int okIcon = R.drawable.ok_icon;
    public static final int deliveryIcon = R.drawable.deliveryIcon;
    public static final int callIcon = R.drawable.callIcon;
    public static final int smsIcon = R.drawable.smsIcon;
    public static final int ic_google = R.drawable.ic_google;
    public static final int bg_google = R.drawable.bg_google;
    public static final int ic_fb = R.drawable.ic_fb;
    public static final int bg_fb = R.drawable.bg_fb;
    public static final int ic_vk = R.drawable.ic_vk;
    public static final int bg_vk = R.drawable.bg_vk;
    public static final int ic_ok = R.drawable.ic_ok;
    public static final int bg_ok = R.drawable.bg_ok;
    public static final int ic_mail = R.drawable.ic_mail;
    public static final int bg_mail = R.drawable.bg_mail;
    public static final int phoneIcon = R.drawable.phoneIcon;
    public static final int createAccount = R.drawable.createAccount;
    public static final int cancelIcon = R.drawable.cancelIcon;
    public static final int createIcon = R.drawable.createIcon;
    public static final int digitBackground = R.drawable.digitBackground;
    public static final int roundedIconShader = R.drawable.roundedIconShader;
    public static final int arrowDisabled = R.drawable.arrowDisabled;
    public static final int arrowEnabled = R.drawable.arrowEnabled;
    public static final int ic_arrow_disabled = R.drawable.ic_arrow_disabled;
    public static final int ic_arrow_enabled = R.drawable.ic_arrow_enabled;
}
