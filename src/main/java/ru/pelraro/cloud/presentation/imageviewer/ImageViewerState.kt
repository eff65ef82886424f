package ru.pelraro.cloud.presentation.imageviewer

/**
 * Page state shared by the viewer pages: the current page index and whether the controls are shown.
 * [position] is the same index, read by callers that treat it as the pager position.
 */
class ImageViewerState(val pageId: Int, val isControlsVisible: Boolean) {
    val position: Int get() = pageId
}
