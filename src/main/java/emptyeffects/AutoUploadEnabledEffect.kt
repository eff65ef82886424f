package emptyeffects

import team.vk.cloud.core.arch.viewmodel.UiEffect

/**
 * Sent by the empty cleanup screen once auto-upload has been switched on from it.
 */
data object AutoUploadEnabledEffect : UiEffect
