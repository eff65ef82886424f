/*
 * Maps numeric mime type codes to whether an in-app viewer can open them. Code 8 and the text
 * group also depend on runtime feature checks.
 */
package ru.pelraro.cloud.utils

import ru.pelraro.cloud.imageviewer.fragments.imagefragment.pdf.PdfViewerFragment
import ru.pelraro.cloud.imageviewer.fragments.imagefragment.text.TextViewerContainerFragment

// Mime type codes that the built-in viewers can open.
fun isViewableMimeType(mimeType: Int): Boolean = when (mimeType) {
    1 -> true
    2 -> true
    3 -> true
    8 -> PdfViewerFragment.isPdfFeatureEnabled()
    4,
    10,
    17,
    19,
    22,
    25 -> TextViewerContainerFragment.isFeatureEnabled()
    else -> false
}
