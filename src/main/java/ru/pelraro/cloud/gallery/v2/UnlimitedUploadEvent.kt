package ru.pelraro.cloud.gallery.v2

import team.vk.cloud.core.arch.viewmodel.UiEvent

/**
 * Events of this package's UnlimitedUploadViewModel: upload progress (the popup may show while it is
 * below 100), the hide timeout, and the popup closed by the user.
 */
internal sealed class UnlimitedUploadEvent : UiEvent {
    data class UploadProgress(val progress: Int) : UnlimitedUploadEvent()

    data object HidePopupTimeout : UnlimitedUploadEvent()

    data object PopupClosed : UnlimitedUploadEvent()
}
