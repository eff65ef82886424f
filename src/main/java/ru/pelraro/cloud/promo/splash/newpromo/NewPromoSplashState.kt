/*
 * Screen state: loading hosts the EvsaNix view, and an error makes the activity finish.
 */
package ru.pelraro.cloud.promo.splash.newpromo

import team.vk.cloud.core.arch.viewmodel.UiState

sealed class NewPromoSplashState : UiState {

    object LoadingState : NewPromoSplashState()

    data class ErrorState(val error: Throwable) : NewPromoSplashState()

}
