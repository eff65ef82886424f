/*
 * Screens that info-block analytics can name. fromRoot maps an InfoBlocksManager root onto one of
 * them, and toString gives the lowercase name.
 */
package ru.pelraro.cloud.analytics.models.infoblock

import ru.pelraro.cloud.library.extensions.toLowerCaseUs
import ru.pelraro.cloud.promo.items.InfoBlocksManager

enum class InfoBlockAnalyticsPlace {
    GALLERY,
    ALBUMS,
    FILE_LIST,
    DOCUMENTS,
    UPLOADS;

    companion object {
        /**
         * Only three places come out of this mapping, and DOCUMENTS and UPLOADS are not among
         * them; CLOUD becomes FILE_LIST, which prints as "file_list".
         */
        fun fromRoot(source: InfoBlocksManager.ROOT): InfoBlockAnalyticsPlace =
            when (source) {
                InfoBlocksManager.ROOT.GALLERY -> GALLERY
                InfoBlocksManager.ROOT.ALBUMS -> ALBUMS
                InfoBlocksManager.ROOT.CLOUD -> FILE_LIST
            }
    }

    override fun toString(): String {
        return this.name.toLowerCaseUs()
    }
}
