package ru.pelraro.cloud.utils

/**
 * Мапинг для mime типов в server файлы.
 * */
//@formatter:off
//region Raw
val mimeToCode = mapOf(
    "application/pdf" to 8,
    "text/plain" to 25,
    "text/xml" to 22,
    "application/xhtml+xml" to 22,
    "application/javascript" to 22,
    "text/css" to 22,
    "text/html" to 10,
    "text/comma-separated-values" to 4,
    "application/json" to 17,
    "application/epub+zip" to 122,
    "text/x-sh" to 22,
    "application/x-sql" to 22,
    "text/mathml" to 4,
    "application/x-msdos-program" to 22,
    "text/markdown" to 19,
    "application/atom+xml" to 22,
    "text/x-scala" to 22,
    "application/x-ms-manifest" to 22,
    "application/x-troff" to 22,
    "text/x-tex" to 22,
    "application/x-texinfo" to 4,
    "text/x-python" to 22,
    "text/x-csrc" to 22,
    "text/x-chdr" to 22,
    "text/x-java" to 22,
    "application/x-ruby" to 22,
    "text/x-c++hdr" to 22,
    "text/x-perl" to 22,
    "text/x-pascal" to 22,
    "text/x-c++src" to 22
)
//endregion
val codeToMime: Map<Int, String> by lazy { mimeToCode.entries.associateBy( { it.value }, { it.key }) }
//@formatter:on
