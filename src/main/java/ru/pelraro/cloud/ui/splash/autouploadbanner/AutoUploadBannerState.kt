/*
 * A single stateless UiState object with no fields or data.
 */
package ru.pelraro.cloud.ui.splash.autouploadbanner

import team.vk.cloud.core.arch.viewmodel.UiState

object AutoUploadBannerState : UiState
