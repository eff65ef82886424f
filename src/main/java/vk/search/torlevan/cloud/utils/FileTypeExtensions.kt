/*
 * Maps a file-type filter to the extensions it accepts, and builds string keys for entries:
 * directories are keyed by path alone, files by the sha1 value plus path.
 */
package vk.search.torlevan.cloud.utils

import vk.search.torlevan.cloud.ui.models.FilterFileType

/**
 * Extensions are lowercase and have no leading dot, so a match needs names in the same form; any
 * FilterFileType no branch names falls to else and gets an empty list.
 */
fun extensionsOf(filterFileType: FilterFileType): List<String> = when (filterFileType) {
    FilterFileType.IMAGE -> listOf(
        "ico", "tif", "tiff", "psd",
        "apng", "bmp", "gif", "hdp", "j2k", "jp2", "jpe",
        "jpeg", "jpf", "jpg", "jpm", "jpx", "jxr", "png",
        "svg", "svgz", "wdp", "webp"
    )
    FilterFileType.DOCUMENTS -> listOf(
        // text
        "txt", "doc", "docm", "docx", "dot", "dotx", "odt", "rtf", "wpd", "wps", "pages",
        // table
        "csv", "ods", "xls", "xlsb", "xlsm", "xlsx", "numbers",
        // slides
        "pdf", "odp", "pot", "potm", "potx", "pps", "ppsm", "ppsx", "ppt", "pptm", "pptx", "keynote"
    )
    FilterFileType.MUSIC -> listOf(
        "aif", "aifc", "aiff", "flac", "m4a", "mid", "midi",
        "mp3", "oga", "ra", "ram", "wav", "wave", "wma", "m3u"
    )
    FilterFileType.VIDEO -> listOf(
        "3gp", "asf", "avi", "flv", "m2ts", "m4v", "matroska",
        "mk3d", "mka", "mks", "mkv", "mng", "mov", "mp4", "mp4v",
        "mpeg", "mpg", "mts", "ogg", "ogv", "qt", "ts", "tsa",
        "tsv", "vob", "webm", "wmv", "wmx"
    )
    FilterFileType.ARCHIVE -> listOf(
        "7z", "arj", "bz2", "cab", "dmg", "ear", "gz", "jar",
        "rar", "tar", "tbz", "tgz", "war", "zip", "zipz"
    )
    else -> listOf()
}

/**
 * The key is the decimal text of a 32-bit hashCode, so it can be negative; a null sha1 joins as
 * the text "null", e.g. null with "a/b" hashes "nulla/b".
 */
fun fileKey(isDirectory: Boolean, sha1: String?, path: String): String =
    if (isDirectory) {
        path.hashCode().toString()
    } else {
        (sha1 + path).hashCode().toString()
    }
