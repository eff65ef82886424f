/*
 * Maps lowercase file extensions, without a leading dot, to a CloudFileType, grouped by kind: each
 * addExtensions call writes every extension of one array under one type into a map that is built
 * once, when the object is first used. Callers read extensionTypes with an exact string key, so a
 * lookup of "jpg" yields IMAGE while "JPG" or ".jpg" yields null.
 */
package app.filetype.extensions

import team.vk.cloud.filetab.api.domain.filetype.CloudFileType

object ExtensionTypeIndex {

    /**
     * Built with put, so if the same extension were listed in two calls, the later call's type
     * would replace the earlier one, and the call order below decides such clashes. The result is
     * exposed as a read-only Map.
     */
    val extensionTypes: Map<String, CloudFileType> = buildMap {
        addExtensions(arrayOf("mp3", "flac", "m4a", "m4b", "wav", "ogg", "m4p", "m4r", "aac", "wma", "opus", "oga"), CloudFileType.AUDIO)

        addExtensions(arrayOf("cue", "m3u", "m3u8", "pls"), CloudFileType.AUDIO_PLAYLIST)

        addExtensions(arrayOf("xls", "xlt", "xla", "xlsx", "xltx", "xlsm", "xltm", "xlam", "xlsb", "ods", "fods", "csv"), CloudFileType.EXCEL)

        addExtensions(arrayOf("doc", "dot", "docx", "dotx", "docm", "dotm", "rtf", "odt", "fodt", "odg", "fodg"), CloudFileType.WORD)

        addExtensions(arrayOf(
            "mpo", "jps", "jpg", "jpeg", "png", "gif", "bmp", "webp", "svg", "tiff", "ico", "tif", "xbm", "cpt", "ppm", "dng", "raw", "heic", "heif",
            "nef", "apng", "cr2", "crw", "thm", "arw", "orf", "rw2", "pef", "srw", "raf", "x3f", "dcr", "kdc", "3fr", "erf", "mrw",
            "avif", "jxl", "jfif",
        ), CloudFileType.IMAGE)

        addExtensions(arrayOf("mp4", "3gp", "3g2", "3gpp", "3gpp2", "avi", "vob", "mov", "mkv", "m2t", "m2ts", "ts", "mts", "f4v", "flv", "wmv", "m4v", "mpg", "ogv", "webm", "hevc", "mpeg", "m2v", "mpe", "divx"), CloudFileType.VIDEO)

        addExtensions(arrayOf("css", "cxx", "xml", "java", "js", "cpp", "c", "cc", "config", "sig", "cfg", "swift", "conf", "dat", "lst", "t", "tex", "texi", "text", "txi", "diff",
            "manifest", "dtd", "h", "hh", "hpp", "cs", "kt", "kts", "py", "pyw", "pyc", "pyo", "pyd", "pas", "scala", "s", "sgm", "sgml", "asm", "atom", "bbc", "bat", "pl", "pm", "php", "rb", "rake", "ru", "rbw",
            "sd7", "vsm", "sha", "sh", "ml", "as", "f", "f77", "f90", "for", "gemspec", "go", "ini", "lng", "p", "sql", "vbs", "yml", "yaml", "mml"), CloudFileType.SOURCE)

        // fb2.zip and fb3.zip are compound keys that match only when the whole suffix after the
        // base name is looked up. A lookup of just the last segment "zip" gets ARCHIVE_ZIP
        // instead.
        addExtensions(arrayOf("fb2", "fb3", "fb2.zip", "fb3.zip", "mobi", "lit", "rbs", "prc", "lrf", "djv", "djvu", "azw"), CloudFileType.EBOOK)

        addExtensions(arrayOf("pot", "pps", "ppa", "potx", "ppsx", "ppam", "pptm", "potm", "ppsm", "odp", "fodp", "key"), CloudFileType.PRESENTATION)

        addExtensions(arrayOf("htm", "html", "mth", "mhtml", "mht", "xhtml"), CloudFileType.HTML)

        // Single-letter keys such as "a" and "z" here, and "c", "h" and "t" under SOURCE, are
        // matched like any other key, so a file named x.a is typed as ARCHIVE.
        addExtensions(arrayOf("tar", "7z", "rar", "iso", "dmg", "bzip", "bz2", "gz", "a", "ar", "cpio", "shar", "lbr", "mar", "lz", "lzma", "lzo", "rz", "sfark", "xz", "z", "infl", "s7z", "ace", "afa", "arc", "arj", "ba",
            "bh", "cab", "cfs", "dar", "dd", "gca", "ha", "hki", "ice", "j", "kgb", "lzh", "lha", "lzx", "pak", "partimg", "paq6", "paq7", "paq8", "pea", "pim", "pit", "qda", "rk", "sda", "sea", "sen", "sfx",
            "sqz", "wim", "xar", "xp3", "yz1", "zipx", "zoo", "zz"), CloudFileType.ARCHIVE)

        addExtensions(arrayOf("log"), CloudFileType.PLAIN_TEXT)

        addExtensions(arrayOf("psd", "psb", "ai", "eps", "indd", "sketch"), CloudFileType.PHOTOSHOP)

        addExtensions(arrayOf("md", "markdown"), CloudFileType.MARKDOWN)

        addExtensions(arrayOf("ppt", "pptx"), CloudFileType.PPT)

        addExtensions(arrayOf("pdf"), CloudFileType.PDF)

        // zip gets its own type rather than ARCHIVE and is the only extension mapped to
        // ARCHIVE_ZIP.
        addExtensions(arrayOf("zip"), CloudFileType.ARCHIVE_ZIP)

        addExtensions(arrayOf("apk"), CloudFileType.APK)

        addExtensions(arrayOf("epub"), CloudFileType.EBOOK_EPUB)

        addExtensions(arrayOf("pkpass"), CloudFileType.PASSBOOK)

        addExtensions(arrayOf("txt"), CloudFileType.TEXT)
        
        addExtensions(arrayOf("exe"), CloudFileType.EXE)

        addExtensions(arrayOf("json"), CloudFileType.JSON)

        addExtensions(arrayOf("eml", "msg", "mbox"), CloudFileType.EMAIL)

        addExtensions(arrayOf("ics", "vcs"), CloudFileType.CALENDAR)

        addExtensions(arrayOf("vcf"), CloudFileType.USER_CARD)

        addExtensions(arrayOf("rss"), CloudFileType.WEBFEED)

        addExtensions(arrayOf("url", "webloc", "lnk"), CloudFileType.LINK)

    }

    /**
     * Extension used only inside the buildMap block. An empty array adds nothing, and a repeated
     * extension overwrites the entry already stored for it.
     */
    private fun MutableMap<String, CloudFileType>.addExtensions(extensions: Array<String>, type: CloudFileType) {
        extensions.forEach { put(it, type) }
    }
}
