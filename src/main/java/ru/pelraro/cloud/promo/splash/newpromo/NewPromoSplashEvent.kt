package ru.pelraro.cloud.promo.splash.newpromo

import team.vk.cloud.core.arch.viewmodel.UiEvent

/**
 * User and EvsaNix callbacks that are passed into the view model.
 */
sealed class NewPromoSplashEvent : UiEvent {

    object ActionClickEvent : NewPromoSplashEvent()

    object CloseClickEvent : NewPromoSplashEvent()

    data class ErrorEvent(val error: Throwable) : NewPromoSplashEvent()

}
