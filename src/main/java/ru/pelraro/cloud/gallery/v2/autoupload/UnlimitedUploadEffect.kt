/*
 * Marks the two one-shot UI effects that show or hide the unlimited upload popup.
 */
package ru.pelraro.cloud.gallery.v2.autoupload

import team.vk.cloud.core.arch.viewmodel.UiEffect

internal sealed class UnlimitedUploadEffect : UiEffect {
    data object ShowPopup : UnlimitedUploadEffect()

    data object HidePopup : UnlimitedUploadEffect()
}
