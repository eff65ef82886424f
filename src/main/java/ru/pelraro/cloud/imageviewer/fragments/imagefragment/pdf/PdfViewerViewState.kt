package ru.pelraro.cloud.imageviewer.fragments.imagefragment.pdf

/**
 * Immutable snapshot of the PDF screen: loading, progress, path and error flag.
 */
data class PdfViewerViewState(
    val isLoading: Boolean = true,
    val progress: Int = 0,
    val pdfPath: String = "",
    val hasError: Boolean = false
)
