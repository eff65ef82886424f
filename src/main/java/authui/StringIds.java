package authui;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StringIds {
    private StringIds() {
    }

    public static final int vk_connect_settings = R.string.vk_connect_settings;
    public static final int vk_accessibility_close = R.string.vk_accessibility_close;
    public static final int vk_ids_selection_choose_profile = R.string.vk_ids_selection_choose_profile;
    public static final int vk_add_account_full_description = R.string.vk_add_account_full_description;
    public static final int vk_auth_select_profile = R.string.vk_auth_select_profile;
    public static final int vk_add_account_full = R.string.vk_add_account_full;
    public static final int vk_add_account = R.string.vk_add_account;
    public static final int vk_ids_selection_logout_alert_title = R.string.vk_ids_selection_logout_alert_title;
    public static final int vk_ids_selection_logout_alert_subtitle = R.string.vk_ids_selection_logout_alert_subtitle;
    public static final int vk_ids_selection_logout_alert_continue = R.string.vk_ids_selection_logout_alert_continue;
    public static final int vk_ids_cancel_btn = R.string.vk_ids_cancel_btn;
    public static final int externalLoginButtonText = R.string.externalLoginButtonText;
    public static final int loginErrorText = R.string.loginErrorText;
    public static final int loginUnavailableTitle = R.string.loginUnavailableTitle;
    public static final int loginUnavailableText = R.string.loginUnavailableText;
    public static final int passkeyErrorText = R.string.passkeyErrorText;
}
