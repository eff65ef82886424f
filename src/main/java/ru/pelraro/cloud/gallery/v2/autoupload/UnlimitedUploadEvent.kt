package ru.pelraro.cloud.gallery.v2.autoupload

import team.vk.cloud.core.arch.viewmodel.UiEvent

/**
 * Events the popup UI sends back to UnlimitedUploadViewModel.
 */
internal sealed class UnlimitedUploadEvent : UiEvent {

    /**
     * Сообщить ViewModel-у, что на UI показан попап.
     */
    data object OnPopupShown : UnlimitedUploadEvent()
}
