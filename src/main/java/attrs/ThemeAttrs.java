package attrs;

import ru.pelraro.cloud.R;

/** Theme attributes of the app, by the names its code uses. */
public final class ThemeAttrs {
    private ThemeAttrs() {
    }

    public static final int linkColorTablet = R.attr.linkColorTablet;
    public static final int linkColor = R.attr.linkColor;
    public static final int headerIconTint = R.attr.headerIconTint;
    public static final int endIconTint = R.attr.endIconTint;
    public static final int phoneHighlightColor = R.attr.phoneHighlightColor;
    public static final int modalTitleColor = R.attr.modalTitleColor;
    public static final int modalMessageColor = R.attr.modalMessageColor;
    public static final int shimmerBaseColor = R.attr.shimmer_base_color;
    public static final int shimmerHighlightColor = R.attr.shimmer_highlight_color;
    public static final int highlightColor = R.attr.highlightColor;
    public static final int linkColorNewDesign = R.attr.linkColorNewDesign;
    public static final int titleTextAppearance = R.attr.titleTextAppearance;
    public static final int subtitleTextAppearance = R.attr.subtitleTextAppearance;
    public static final int linkTextAppearance = R.attr.linkTextAppearance;
    public static final int vk_header_h_1 = R.attr.vk_header_h_1;
    public static final int vk_text_text_l = R.attr.vk_text_text_l;
    public static final int vk_close_icon_tint = R.attr.vk_close_icon_tint;
    public static final int end_icon_tint = R.attr.endIconTint;
    public static final int title_text_style = R.attr.titleTextStyle;
    public static final int stgoti_link_color = R.attr.stgoti_link_color;
    public static final int link_color = R.attr.link_color;
    public static final int legal_notes_text_style = R.attr.legal_notes_text_style;
    public static final int legal_notes_text_color = R.attr.legal_notes_text_color;
    public static final int auth_terms_text_style = R.attr.auth_terms_text_style;
    public static final int domain_highlight_color = R.attr.domain_highlight_color;
    public static final int top_bar_icon_color = R.attr.top_bar_icon_color;
    public static final int lego_white0 = R.attr.lego_white0;
    public static final int lego_deep60 = R.color.lego_deep60;
    public static final int lego_icon_contrast = R.color.lego_icon_contrast;
    public static final int lego_static_white = R.attr.lego_static_white;
    public static final int lego_blue_main30 = R.attr.lego_blue_main30;
    public static final int on_surface_high = R.attr.on_surface_high;
    public static final int circle_background = R.attr.circle_background;
}
