package ru.pelraro.cloud.gallery.v2.autoupload

import team.vk.cloud.core.arch.viewmodel.UiState

/**
 * isPopupVisible gates whether the unlimited upload popup may be offered.
 */
internal data class UnlimitedUploadState(
    val isPopupVisible: Boolean,
) : UiState
