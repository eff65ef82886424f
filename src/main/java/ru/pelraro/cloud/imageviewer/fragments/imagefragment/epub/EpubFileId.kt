/*
 * Identifies an EPUB file by local path and cloud name, compared by value.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment.epub

data class EpubFileId(
    val filePath: String,
    val cloudFileName: String
)
