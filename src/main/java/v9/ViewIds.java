package v9;

import ru.pelraro.cloud.R;

/** View ids of the app, by the names its code uses. */
public final class ViewIds {
    private ViewIds() {
    }

    public static final int awesomes_viewer_pager = R.id.awesomes_viewer_pager;
    public static final int awesomes_viewer_progress_area = R.id.awesomes_viewer_progress_area;
    public static final int awesomes_viewer_check = R.id.awesomes_viewer_check;
    public static final int awesomes_viewer_back = R.id.awesomes_viewer_back;
    public static final int awesomes_viewer_bottom_bar = R.id.awesomes_viewer_bottom_bar;
    public static final int toast_share_link_icon = R.id.toast_share_link_icon;
    public static final int toast_share_link_progress = R.id.toast_share_link_progress;
    public static final int toast_share_link_text = R.id.toast_share_link_text;
    public static final int card_button = R.id.card_button;
    public static final int card_container = R.id.card_container;
    public static final int card_price = R.id.card_price;
    public static final int card_header = R.id.card_header;
    public static final int open_all_title = R.id.open_all_title;
    public static final int open_all_btn = R.id.open_all_btn;
    public static final int open_all_buy_btn = R.id.open_all_buy_btn;
    public static final int common_promo_wide_tariff_view_buy = R.id.common_promo_wide_tariff_view_buy;
    public static final int common_promo_wide_tariff_view_labels_discount = R.id.common_promo_wide_tariff_view_labels_discount;
    public static final int common_promo_wide_tariff_view_labels = R.id.common_promo_wide_tariff_view_labels;
    public static final int common_promo_wide_tariff_view_labels_sale = R.id.common_promo_wide_tariff_view_labels_sale;
    public static final int common_promo_wide_tariff_view_header = R.id.common_promo_wide_tariff_view_header;
    public static final int common_promo_wide_tariff_view_saving = R.id.common_promo_wide_tariff_view_saving;
    public static final int contentLayout = R.id.contentLayout;
    public static final int progressArea = R.id.progressArea;
    public static final int errorArea = R.id.errorArea;
    public static final int closeButton = R.id.closeButton;
    public static final int loadButton = R.id.loadButton;
}
