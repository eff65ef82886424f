/*
 * Classifies file names into MimeType categories by extension. On first use of the object, its
 * init block fills a lowercase extension-to-category map from the grouped extension arrays plus
 * single entries, and a separate extension-to-MIME-string map. getMimeType takes the text after
 * the last dot, tries a two-part extension before the single one, and only on a miss asks
 * Android's MimeTypeMap, keeping just image, audio and video results. A name with no usable
 * extension, or one still unmatched, becomes MimeType.GENERAL.
 */
package app.mime

import android.webkit.MimeTypeMap
import java.util.Locale
import team.vk.cloud.files.api.domain.model.MimeType

/**
 * Both maps are private and written only from the init block, so once the object is initialized
 * getMimeType only reads them.
 */
internal object MimeTypes {

    // список расширений музыкальных файлов
    private val AUDIO_EXTENSIONS: Array<String> = arrayOf(
        "mp3", "flac", "m4a", "m4b", "wav", "ogg", "m4p", "m4r", "aac", "wma", "opus", "oga"
    )

    // список расширений плейлистов, включая cue
    private val PLAYLIST_EXTENSIONS: Array<String> = arrayOf(
        "cue", "m3u", "m3u8", "pls"
    )

    // список расширений документов excel
    private val EXCEL_EXTENSIONS: Array<String> = arrayOf(
        "xls", "xlt", "xla", "xlsx", "xltx", "xlsm", "xltm", "xlam", "xlsb"
    )

    // список расширений документов word
    private val WORD_EXTENSIONS: Array<String> = arrayOf(
        "doc", "dot", "docx", "dotx", "docm", "dotm", "rtf", "odt", "fodt", "odp", "fodp", "ods", "fods", "odg", "fodg"
    )

    // список расширений картинок
    private val IMAGE_EXTENSIONS: Array<String> = arrayOf(
        "mpo", "jps", "jpg", "jpeg", "png", "gif", "bmp", "webp", "svg", "tiff", "ico", "tif", "xbm",
        "cpt", "ppm", "dng", "raw", "heic", "nef", "apng", "cr2", "crw", "thm",
    )

    // список расширений видео
    private val VIDEO_EXTENSIONS: Array<String> = arrayOf(
        "mp4", "3gp", "3g2", "3gpp", "3gpp2", "avi", "vob", "mov", "mkv", "m2t", "m2ts", "ts", "mts", "f4v", "flv",
        "wmv", "m4v", "mpg", "ogv", "webm", "hevc",
    )

    // список расширений файлов с исходными кодами
    private val SOURCE_EXTENSIONS: Array<String> = arrayOf(
        "css", "cxx", "xml", "java", "js", "cpp", "c", "cc", "config", "sig", "cfg", "swift", "conf", "dat", "lst",
        "t", "tex", "texi", "text", "txi", "diff", "manifest", "dtd", "h", "hh", "hpp", "cs", "kt", "py", "pyw",
        "pyc", "pyo", "pyd", "pas", "scala", "s", "sgm", "sgml", "asm", "atom", "bbc", "bat", "pl", "pm", "php",
        "rb", "rake", "ru", "rbw", "sd7", "vsm", "sha", "sh", "ml", "as", "f", "f77", "f90", "for", "gemspec", "ini",
        "lng", "p", "sql", "vbs", "yml", "yaml", "mml",
    )

    // список расширений электронных книг
    private val EBOOK_EXTENSIONS: Array<String> =
        arrayOf("fb2", "fb3", "fb2.zip", "fb3.zip", "mobi", "lit", "rbs", "prc", "lrf", "djv", "djvu")

    // список расширений презентаций
    private val PRESENTATION_EXTENSIONS: Array<String> =
        arrayOf("pot", "pps", "ppa", "potx", "ppsx", "ppam", "pptm", "potm", "ppsm")

    // список расширений веб-страниц
    private val HTML_EXTENSIONS: Array<String> =
        arrayOf("htm", "html", "mth", "mhtml", "mht", "xhtml")

    // список расширений архивов
    private val ARCHIVE_EXTENSIONS: Array<String> = arrayOf(
        "tar", "7z", "rar", "iso", "dmg", "bzip", "bz2", "gz",
        "a", "ar", "cpio", "shar", "lbr", "mar", "lz",
        "lzma", "lzo", "rz", "sfark", "xz", "z", "infl", "s7z",
        "ace", "afa", "arc", "arj", "ba", "bh", "cab", "cfs",
        "dar", "dd", "gca", "ha", "hki", "ice", "j", "kgb",
        "lzh", "lha", "lzx", "pak", "partimg", "paq6", "paq7", "paq8",
        "pea", "pim", "pit", "qda", "rk", "sda", "sea", "sen",
        "sfx", "sqz", "wim", "xar", "xp3", "yz1", "zipx", "zoo",
        "zz"
    )

    // список расширений чистых текстовых документов
    private val PLAIN_TEXT_EXTENSIONS: Array<String> = arrayOf(
        "log", "csv"
    )

    // список расширений файлов photoshop
    private val PHOTOSHOP_EXTENSIONS: Array<String> = arrayOf(
        "psd", "psb"
    )

    // список расширений файлов markdown
    private val MARKDOWN_EXTENSIONS: Array<String> = arrayOf(
        "md", "markdown"
    )

    // мапа, содержащая расширение файла как ключ и тип файла как значение
    private val MIME_TYPES_BY_EXTENSION: HashMap<String, MimeType> = HashMap()

    // Мапа, содержащая в качестве ключа расширение файла, в качестве значения - строку MIME-типа
    private val MIME_STRINGS_BY_EXTENSION: HashMap<String, String> = HashMap()

    /**
     * This block must stay below the array and map declarations: object properties initialize in
     * source order, so moving it up would run registerExtensions against fields that are still
     * null and fail with a NullPointerException.
     */
    init {
        registerExtensions()
        prepareMimeStrings()
    }

    /**
     * Each array entry becomes a key mapped to its group's category; since HashMap put replaces
     * the old value, an extension listed in two groups would keep the category of the later line.
     * All keys are lowercase, which is why getMimeType lowercases before looking up.
     */
    private fun registerExtensions() {
        AUDIO_EXTENSIONS.forEach { extension -> MIME_TYPES_BY_EXTENSION[extension] = MimeType.AUDIO }
        PLAYLIST_EXTENSIONS.forEach { extension -> MIME_TYPES_BY_EXTENSION[extension] = MimeType.AUDIO_PLAYLIST }
        EXCEL_EXTENSIONS.forEach { extension -> MIME_TYPES_BY_EXTENSION[extension] = MimeType.EXCEL }
        WORD_EXTENSIONS.forEach { extension -> MIME_TYPES_BY_EXTENSION[extension] = MimeType.WORD }
        IMAGE_EXTENSIONS.forEach { extension -> MIME_TYPES_BY_EXTENSION[extension] = MimeType.IMAGE }
        VIDEO_EXTENSIONS.forEach { extension -> MIME_TYPES_BY_EXTENSION[extension] = MimeType.VIDEO }
        SOURCE_EXTENSIONS.forEach { extension -> MIME_TYPES_BY_EXTENSION[extension] = MimeType.SOURCE }
        EBOOK_EXTENSIONS.forEach { extension -> MIME_TYPES_BY_EXTENSION[extension] = MimeType.EBOOK }
        PRESENTATION_EXTENSIONS.forEach { extension -> MIME_TYPES_BY_EXTENSION[extension] = MimeType.PRESENTATION }
        HTML_EXTENSIONS.forEach { extension -> MIME_TYPES_BY_EXTENSION[extension] = MimeType.HTML }
        ARCHIVE_EXTENSIONS.forEach { extension -> MIME_TYPES_BY_EXTENSION[extension] = MimeType.ARCHIVE }
        PLAIN_TEXT_EXTENSIONS.forEach { extension -> MIME_TYPES_BY_EXTENSION[extension] = MimeType.PLAIN_TEXT }
        PHOTOSHOP_EXTENSIONS.forEach { extension -> MIME_TYPES_BY_EXTENSION[extension] = MimeType.PHOTOSHOP }
        MARKDOWN_EXTENSIONS.forEach { extension -> MIME_TYPES_BY_EXTENSION[extension] = MimeType.MARKDOWN }
        // Extensions with a category of their own are put one by one after the groups; ppt and
        // pptx share PPT, while the other presentation formats come from PRESENTATION_EXTENSIONS.
        MIME_TYPES_BY_EXTENSION["ppt"] = MimeType.PPT
        MIME_TYPES_BY_EXTENSION["pptx"] = MimeType.PPT
        MIME_TYPES_BY_EXTENSION["pdf"] = MimeType.PDF
        MIME_TYPES_BY_EXTENSION["zip"] = MimeType.ARCHIVE_ZIP
        MIME_TYPES_BY_EXTENSION["apk"] = MimeType.APK
        MIME_TYPES_BY_EXTENSION["epub"] = MimeType.EBOOK_EPUB
        MIME_TYPES_BY_EXTENSION["pkpass"] = MimeType.PASSBOOK
        // txt gets TEXT, a different category from log and csv, which the group above maps to
        // PLAIN_TEXT.
        MIME_TYPES_BY_EXTENSION["txt"] = MimeType.TEXT
        MIME_TYPES_BY_EXTENSION["exe"] = MimeType.EXE
        MIME_TYPES_BY_EXTENSION["json"] = MimeType.JSON
        MIME_TYPES_BY_EXTENSION["eml"] = MimeType.EMAIL
        MIME_TYPES_BY_EXTENSION["ics"] = MimeType.CALENDAR
        MIME_TYPES_BY_EXTENSION["vcf"] = MimeType.USER_CARD
        MIME_TYPES_BY_EXTENSION["rss"] = MimeType.WEBFEED
    }

    /**
     * Holds explicit MIME strings for a subset of extensions; compound keys such as fb2.zip are
     * stored whole, as in the category map.
     */
    private fun prepareMimeStrings() {
        MIME_STRINGS_BY_EXTENSION["mkv"] = "video/x-matroska"
        MIME_STRINGS_BY_EXTENSION["m2t"] = "video/MP2T"
        MIME_STRINGS_BY_EXTENSION["m2ts"] = "video/MP2T"
        MIME_STRINGS_BY_EXTENSION["mts"] = "video/avchd"
        MIME_STRINGS_BY_EXTENSION["ts"] = "video/ts"
        MIME_STRINGS_BY_EXTENSION["apk"] = "application/vnd.android.package-archive"
        MIME_STRINGS_BY_EXTENSION["f4v"] = "video/f4v"
        MIME_STRINGS_BY_EXTENSION["mpo"] = "image/mpo"
        MIME_STRINGS_BY_EXTENSION["jps"] = "image/x-jps"
        MIME_STRINGS_BY_EXTENSION["fb2"] = "application/fb2"
        MIME_STRINGS_BY_EXTENSION["fb3"] = "application/fb3"
        MIME_STRINGS_BY_EXTENSION["fb2.zip"] = "application/zip"
        MIME_STRINGS_BY_EXTENSION["fb3.zip"] = "application/zip"
        MIME_STRINGS_BY_EXTENSION["epub"] = "application/epub+zip"
        MIME_STRINGS_BY_EXTENSION["txt"] = "text/plain"
        MIME_STRINGS_BY_EXTENSION["xml"] = "text/xml"
        MIME_STRINGS_BY_EXTENSION["html"] = "text/html"
        MIME_STRINGS_BY_EXTENSION["csv"] = "text/comma-separated-values"
        MIME_STRINGS_BY_EXTENSION["json"] = "application/json"
        MIME_STRINGS_BY_EXTENSION["css"] = "text/css"
        MIME_STRINGS_BY_EXTENSION["javascript"] = "application/javascript"
    }

    /**
     * Returns the file type by its extension, checking a double extension (e.g. fb2.zip) first.
     */
    fun getMimeType(fileNameWithExtension: String): MimeType {
        // The dot search runs over the whole string, so for "book.fb2.zip" the last dot is the one
        // before "zip".
        val lastDotIndex = fileNameWithExtension.lastIndexOf('.')

        // A name with no dot ("README") or ending in a dot ("name.") has no extension to match, so
        // the result is GENERAL without any lookup.
        if (lastDotIndex == -1 || lastDotIndex >= fileNameWithExtension.lastIndex) {
            return MimeType.GENERAL
        }

        // A leading dot (".png", index 0) has nothing before it, so no second dot is searched;
        // otherwise the search resumes one character left of the last dot.
        val secondLastDotIndex =
            if (lastDotIndex > 0) fileNameWithExtension.lastIndexOf('.', lastDotIndex - 1) else -1

        // For "book.fb2.zip" this gives "fb2.zip" and for "a.tar.gz" it gives "tar.gz"; with a
        // single dot it stays null.
        val doubleExtension = if (secondLastDotIndex >= 0) {
            fileNameWithExtension.substring(secondLastDotIndex + 1).lowercase(Locale.ROOT)
        } else {
            null
        }

        // Locale.ROOT keeps lowercasing the same on every device locale, so "PHOTO.JPG" yields
        // "jpg" and matches the lowercase keys.
        val singleExtension = fileNameWithExtension.substring(lastDotIndex + 1)
            .lowercase(Locale.ROOT)

        // The two-part key wins when present: "book.fb2.zip" hits "fb2.zip" and returns EBOOK
        // rather than ARCHIVE_ZIP for "zip", while "a.tar.gz" misses "tar.gz" and falls back to
        // "gz", giving ARCHIVE.
        val mimeTypeByExtension = doubleExtension?.let { MIME_TYPES_BY_EXTENSION[it] }
            ?: MIME_TYPES_BY_EXTENSION[singleExtension]

        if (mimeTypeByExtension != null) {
            return mimeTypeByExtension
        }

        // The fallback uses only the single extension and the platform's MimeTypeMap; a returned
        // string counts only by its image/, audio/ or video/ prefix, and any other prefix or a
        // null result gives GENERAL.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(singleExtension)?.let { mimeString ->
            when {
                mimeString.startsWith("image/") -> MimeType.IMAGE
                mimeString.startsWith("audio/") -> MimeType.AUDIO
                mimeString.startsWith("video/") -> MimeType.VIDEO
                else -> null
            }
        } ?: MimeType.GENERAL
    }
}
