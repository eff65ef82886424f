/*
 * Pairs each menu option with a drawable icon and a string title resource id, held as nullable
 * Integer values.
 */
package ru.pelraro.cloud.ui.menu_redesign.view_holders;

import ru.pelraro.cloud.R;

public enum MenuOptionType {
    TARIFF_AND_PROMOS(R.drawable.ic_tariffs_and_promos, R.string.tariff_and_promo),
    SHARED_ACCESS(R.drawable.ic_icon_general_access, R.string.sidebar_shared),
    UPLOADS(R.drawable.ic_icon_downloads, R.string.sidebar_uploads),
    RECYCLE_BIN(R.drawable.ic_icon_basket, R.string.sidebar_recycle_bin),
    SETTINGS(R.drawable.ic_icon_settings, R.string.sidebar_settings),
    MAIL(R.drawable.ic_icon_mail, R.string.login_hint_cloud),
    /**
     * OTHER_APP has no icon and no title, so both getters return null for it, and unboxing either
     * to int would throw NullPointerException.
     */
    OTHER_APP(null, null),
    OTHER_APP_MORE(R.drawable.ic_more, R.string.more_suffix_comment_text);

    MenuOptionType(Integer iconRes, Integer titleRes) {
        this.iconRes = iconRes;
        this.titleRes = titleRes;
    }

    private final Integer iconRes;
    private final Integer titleRes;

    public final Integer getIconRes() {
        return iconRes;
    }

    public final Integer getTitleRes() {
        return titleRes;
    }
}
