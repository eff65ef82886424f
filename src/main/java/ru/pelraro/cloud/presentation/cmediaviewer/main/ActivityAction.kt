/*
 * One-off UI events for the media viewer's activity: open auto-upload settings, or report the
 * banner result.
 */
package ru.pelraro.cloud.presentation.cmediaviewer.main

import android.app.Activity
import team.vk.cloud.core.arch.viewmodel.UiEvent

public sealed interface ActivityAction : UiEvent {
    public data class OpenAutoUploadSettings(
        val activity: Activity,
    ): ActivityAction

    public data object AutoUploadBannerResult : ActivityAction
}
