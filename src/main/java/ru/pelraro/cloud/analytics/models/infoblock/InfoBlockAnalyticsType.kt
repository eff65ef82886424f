package ru.pelraro.cloud.analytics.models.infoblock

import java.util.Locale

enum class InfoBlockAnalyticsType {
    AUTO_UPLOAD_BY_WIFI,
    COMMON_PROMO,
    THIS_DAY,
    ACCESS_CONTROL,
    TRIAL,
    NOT_ENOUGH_SPACE,
    BUY_TARIFF_NO_SPACE,
    FREE_SPACE,
    SYNC_CLOSING,
    SYNC_NON_CLOSING,
    AUTH_PROBLEMS,
    OVERQUOTA,
    SUBSCRIPTION_EXPIRED,
    ENDING_SUBSCRIPTION,
    SAVE_TARIFF,
    RENEW_TARIFF,
    DOCS_RECOGNITION,
    SSL_UPDATE,
    _10TB_FOR_PHONE,
    PAID_ROLLBACK,
    CHOOSE_ALBUM,
    mnz_autoload_informer_free_users;

    /**
     * Analytics names are the lowercase constant names, for example SYNC_CLOSING gives
     * "sync_closing".
     */
    override fun toString(): String {
        // This uses the root locale, so the result does not change on devices with locale-specific
        // casing rules.
        return name.lowercase(Locale.ROOT)
    }
}
