package Gh;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class StringRes {
    private StringRes() {
    }

    public static final int splashLoadError = R.string.splashLoadError;
    public static final int alertConfirm = R.string.alertConfirm;
    public static final int vk_apps_add_snippet_close_title = R.string.vk_apps_add_snippet_close_title;
    public static final int vk_apps_add_snippet_title = R.string.vk_apps_add_snippet_title;
    public static final int vk_apps_snippet_btn_confirm = R.string.vk_apps_snippet_btn_confirm;
    public static final int vk_apps_snippet_btn_cancel = R.string.vk_apps_snippet_btn_cancel;
    public static final int vk_apps_reopen_app_snippet_bottom_sheet_title = R.string.vk_apps_reopen_app_snippet_bottom_sheet_title;
    public static final int vk_apps_add_snippet_bottom_sheet_title = R.string.vk_apps_add_snippet_bottom_sheet_title;
    public static final int vk_apps_reopen_app_snippet_bottom_sheet_description = R.string.vk_apps_reopen_app_snippet_bottom_sheet_description;
    public static final int vk_apps_add_snippet_bottom_sheet_description = R.string.vk_apps_add_snippet_bottom_sheet_description;
    public static final int vk_apps_snippet_btn_add = R.string.vk_apps_snippet_btn_add;
    public static final int vk_apps_add_snippet_failure_message = R.string.vk_apps_add_snippet_failure_message;
    public static final int vk_apps_add_snippet_close_confirm_message = R.string.vk_apps_add_snippet_close_confirm_message;
    public static final int vk_apps_add_snippet_confirm_message = R.string.vk_apps_add_snippet_confirm_message;
    public static final int vk_apps_add_snippet_confirm_action = R.string.vk_apps_add_snippet_confirm_action;
}
