/*
 * Pairs each search tooltip with an analytics text id and the screen kind it belongs to. All four
 * entries share one default analytics text, and only the id and text have getters.
 */
package ru.pelraro.cloud.ui.search.torlevan.analytics

enum class TooltipType(
    private val analyticsTextId: String,
    private val shownFrom: ShownFrom,
    private val analyticsText: String = "Enter a word or phrase - the search will show you the files in the name of which they occur"
) {

    SEARCH_GALLERY_TOOLTIP("cloudsearch_tooltip_title_gallery", ShownFrom.GALLERY),
    SEARCH_ALBUMS_TOOLTIP("cloudsearch_tooltip_title_albums", ShownFrom.ALBUMS),
    /**
     * The files tooltip's id has no screen suffix, unlike the other three.
     */
    SEARCH_FILES_TOOLTIP("cloudsearch_tooltip_title", ShownFrom.FILES),
    SEARCH_DOCUMENTS_TOOLTIP("cloudsearch_tooltip_title_documents", ShownFrom.DOCUMENTS),
    ;

    fun getAnalyticsText(): String {
        return analyticsText
    }

    fun getAnalyticsTextId(): String {
        return analyticsTextId
    }
}
