/*
 * Immutable snapshot of the text viewer: loading flag, progress, decoded text and error flag.
 */
package ru.pelraro.cloud.imageviewer.fragments.imagefragment.text

data class TextViewerViewState(
    val isLoading: Boolean = true,
    val progress: Int = 0,
    val data: String = "",
    val hasError: Boolean = false
)
