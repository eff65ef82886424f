package ru.pelraro.cloud.feature.search.torlevan.analytics

object TooltipAnalyticsConstants {

    /** The search tooltip of each screen; the text id names it in analytics. */
    enum class TooltipType(val analyticsTextId: String) {
        SEARCH_GALLERY_TOOLTIP("cloudsearch_tooltip_title_gallery"),
        SEARCH_ALBUMS_TOOLTIP("cloudsearch_tooltip_title_albums"),
        SEARCH_FILES_TOOLTIP("cloudsearch_tooltip_title"),
        SEARCH_DOCUMENTS_TOOLTIP("cloudsearch_tooltip_title_documents"),
    }
}
