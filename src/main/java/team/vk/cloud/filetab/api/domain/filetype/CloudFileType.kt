/*
 * Names the file categories used for files and derives one from a file name: the lowercased text
 * after the last dot, or after the dot before it, is looked up in ExtensionTypeIndex, with GENERAL
 * as fallback.
 */
package team.vk.cloud.filetab.api.domain.filetype

import app.filetype.extensions.ExtensionTypeIndex

enum class CloudFileType {
    IMAGE,
    VIDEO,
    AUDIO,
    AUDIO_PLAYLIST,
    WORD,
    EXCEL,
    PPT,
    PDF,
    ARCHIVE,
    ARCHIVE_ZIP,
    HTML,
    PRESENTATION,
    EBOOK,
    EBOOK_EPUB,
    APK,
    PASSBOOK,
    EXE,
    JSON,
    EMAIL,
    MARKDOWN,
    CALENDAR,
    PHOTOSHOP,
    SOURCE,
    USER_CARD,
    WEBFEED,
    PLAIN_TEXT,
    TEXT,
    LINK,
    GENERAL,
    ;

    companion object {
        fun fromFileName(fileName: String): CloudFileType {
            val dotIndex = fileName.lastIndexOf('.')
            // No dot, or a trailing dot as in "notes.", leaves no extension to look up.
            if (dotIndex == -1 || dotIndex >= fileName.lastIndex) {
                return GENERAL
            }

            // A double extension (e.g. "tar.gz") is looked up first, then the last one alone
            val prevDotIndex: Int
            val prevExt = if (dotIndex > 0) {
                prevDotIndex = fileName.lastIndexOf('.', dotIndex - 1)
                if (prevDotIndex >= 0) {
                    // For "Backup.TAR.gz" this gives "tar.gz", while ext below gives "gz".
                    fileName.substring(prevDotIndex + 1).lowercase()
                } else {
                    null
                }
            } else {
                // A name whose only dot comes first, such as ".bashrc", has no double extension.
                null
            }

            val ext = fileName.substring(dotIndex + 1).lowercase()

            if (prevExt != null) {
                ExtensionTypeIndex.extensionTypes[prevExt]?.let { return it }
            }

            return ExtensionTypeIndex.extensionTypes[ext] ?: GENERAL
        }
    }
}
