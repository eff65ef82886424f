/*
 * One-shot commands from the view model: open billing, or close the screen.
 */
package ru.pelraro.cloud.promo.splash.newpromo

import team.vk.cloud.core.arch.viewmodel.UiEffect

sealed class NewPromoSplashEffect : UiEffect {

    object OpenBillingEffect : NewPromoSplashEffect()

    object CloseEffect : NewPromoSplashEffect()

}
