/*
 * Maps UI action enums onto Selection.ExternalAction: the bottom bar supplies SHARE and DOWNLOAD,
 * and the more-actions menu supplies COPY and REMOVE.
 */
package ru.pelraro.cloud.mediafile.model

import ru.pelraro.cloud.mediafile.ui.BottomBar
import ru.pelraro.cloud.mediafile.ui.dialogs.ActionMore

fun BottomBar.Action.fromBottomBarAction(): Selection.ExternalAction {
    // Any other constant throws IllegalStateException through error, so only SHARE and DOWNLOAD
    // may be passed.
    return when (this) {
        BottomBar.Action.SHARE -> Selection.ExternalAction.SHARE
        BottomBar.Action.DOWNLOAD -> Selection.ExternalAction.DOWNLOAD
        else -> error("Cannot convert $this to external action")
    }
}

fun ActionMore.SubAction.fromSubAction(): Selection.ExternalAction {
    // Any other constant throws IllegalStateException, so only COPY and REMOVE may be passed.
    return when (this) {
        ActionMore.SubAction.COPY -> Selection.ExternalAction.COPY
        ActionMore.SubAction.REMOVE -> Selection.ExternalAction.REMOVE
        else -> error("Cannot convert $this to external action")
    }
}
