/*
 * Payloads for the dialogs shown by MediaViewerControls; the shown code uses only SEND, OPEN_WITH
 * and SAVE_TO_CLOUD.
 */
package ru.pelraro.cloud.ui.mediaviewer.main

import java.io.Serializable

enum class MediaViewerMenuAction : Serializable {
    COPY_LINK,
    SEND,
    OPEN_WITH,
    SAVE,
    SHARE,
    SAVE_TO_CLOUD;

    companion object {
        private const val serialVersionUID = 456295769731252L
    }
}
