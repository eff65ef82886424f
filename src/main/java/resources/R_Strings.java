package resources;

import ru.pelraro.cloud.R;

/** String resources of the app, by the names its code uses. */
public final class R_Strings {
    private R_Strings() {
    }

    public static final int refresh = R.string.refresh;
    public static final int error_network_title = R.string.error_network_title;
    public static final int error_title = R.string.error_title;
    public static final int error_network_text = R.string.error_network_text;
    public static final int error_text = R.string.error_text;
    public static final int exit_dialog_title = R.string.exit_dialog_title;
    public static final int exit_dialog_message = R.string.exit_dialog_message;
    public static final int exit_dialog_positive = R.string.exit_dialog_positive;
    public static final int exit_dialog_negative = R.string.exit_dialog_negative;
    public static final int r7_edit_promo_open_paywall = R.string.r7_edit_promo_open_paywall;
    public static final int r7_edit_promo_view_document = R.string.r7_edit_promo_view_document;
    public static final int r7_edit_promo_subtitle_paid_biz = R.string.r7_edit_promo_subtitle_paid_biz;
    public static final int r7_edit_promo_subtitle_paid = R.string.r7_edit_promo_subtitle_paid;
    public static final int r7_edit_promo_subtitle_free_biz = R.string.r7_edit_promo_subtitle_free_biz;
    public static final int r7_edit_promo_subtitle_free = R.string.r7_edit_promo_subtitle_free;
    public static final int r7_edit_promo_title_paid = R.string.r7_edit_promo_title_paid;
    public static final int r7_edit_promo_title_free = R.string.r7_edit_promo_title_free;
}
