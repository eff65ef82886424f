package ru.pelraro.cloud.analytics.models.sharing

import java.util.Locale

enum class Place {
    GALLERY,
    GALLERY_NEW,
    FILE_LIST_TOOLBAR,
    GALLERY_TOOLBAR,
    ALBUM_TOOLBAR,
    ALBUM,
    DOCUMENTS_TOOLBAR,
    DOCUMENT_ALBUM,
    BOTTOM_BAR,
    GRID,
    BUTTON_SHARING,
    IMAGE_VIEWER,
    DETAILS_SCREEN,
    COMMON_ACCESS,
    SHARED_LIST,
    FILE_LIST,
    DEEP_LINK,
    STORIES,
    VIEWER,
    VIEWER_MORE,
    NONE;

    companion object {
        const val KEY = "ShareLinkDialogAnalytics.Place.Key"

    }


    /**
     * Lowercases with the US locale, so output does not vary by device locale, like the
     * other US-locale enums.
     */
    override fun toString(): String = name.lowercase(Locale.US)
}
