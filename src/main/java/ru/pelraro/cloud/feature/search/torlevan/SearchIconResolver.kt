/*
 * Chooses icon and label resources for search results. Directories and files are first reduced to
 * an integer kind. Any kind without an entry in iconsByType falls back to key 0.
 */
package ru.pelraro.cloud.feature.search.torlevan

import android.content.Context
import documents.DocumentViewHolder
import ru.pelraro.cloud.search.di.SearchResultFormatter
import ru.pelraro.cloud.utils.FileUtils
import vk.search.torlevan.cloud.domain.models.SearchResultUi

class SearchIconResolver : SearchResultFormatter {

    /**
     * Directories get a kind derived from their auto-upload folder type; files get a kind derived
     * from the name.
     */
    override fun getIconResId(
        item: SearchResultUi.File,
        context: Context
    ): Int {
        val iconType = if (item.isDirectory) {
            FileUtils.getAutoUploadFolderType(context, toCloudFolder(item))
        } else {
            FileUtils.getFileKind(item.name)
        }
        // Unknown kinds fall back to the default icon
        val key = iconType.takeIf { FileUtils.iconsByType.containsKey(it) } ?: 0
        // Key 0 must exist in iconsByType, otherwise checkNotNull throws IllegalStateException.
        return checkNotNull(FileUtils.iconsByType[key]) { "$key not present in iconsByType" }.iconRes
    }

    /**
     * True only when the name's file kind is one of the kinds listed here.
     */
    override fun isSupportedExtension(fullNameWithExtension: String): Boolean {
        val extensions = listOf<Int>(
            5,
            6,
        )
        return FileUtils.getFileKind(fullNameWithExtension) in extensions
    }

    /**
     * Directories skip name-based lookup and use the fixed kind 1000, which still goes through the
     * same fallback to key 0.
     */
    override fun getIconResIdForName(filename: String, isDirective: Boolean): Int {
        val iconType = if (isDirective) {
            1000
        } else {
            FileUtils.getFileKind(filename)
        }
        val key = iconType.takeIf { FileUtils.iconsByType.containsKey(it) } ?: 0
        return checkNotNull(FileUtils.iconsByType[key]) { "$key not present in iconsByType" }.iconRes
    }

    /**
     * Delegates directly to the document view holder's icon mapping.
     */
    override fun getLabelResId(id: Int): Int {
        return DocumentViewHolder.getIconRes(id)
    }
}
