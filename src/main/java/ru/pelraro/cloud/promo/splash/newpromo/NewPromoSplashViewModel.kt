/*
 * Turns splash events into analytics reports plus either an effect or a new state. It starts in
 * LoadingState and reports a show when it is created. An action click reports the button route and
 * asks for billing. A close reports the plain route and asks to close. An error is logged and
 * tracked, then becomes ErrorState.
 */
package ru.pelraro.cloud.promo.splash.newpromo

import ru.pelraro.cloud.ui.splash.ScreenRoute
import ru.pelraro.cloud.ui.splash.SplashAlertReporter
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import vk.team.cloud.logger.facade.cLogE
import javax.inject.Inject

class NewPromoSplashViewModel @Inject constructor() :
    BaseViewModel<NewPromoSplashState, NewPromoSplashEvent, NewPromoSplashEffect>() {

    /**
     * Runs once per view model instance. Because the instance outlives configuration changes, a
     * rotation does not report a second show.
     */
    init {
        SplashAlertReporter.reportSplashAlert(ScreenRoute.SourceScreenRoute(SCREEN, BLOCK))
        NewPromoSplashTracker.trackShow()
    }

    override fun buildInitialState(): NewPromoSplashState = NewPromoSplashState.LoadingState

    override suspend fun handleEvent(event: NewPromoSplashEvent) {
        when (event) {
            is NewPromoSplashEvent.ActionClickEvent -> {
                SplashAlertReporter.reportSplashAlert(ScreenRoute.ButtonScreenRoute(SCREEN, BLOCK))
                NewPromoSplashTracker.trackClick()
                sendEffect(NewPromoSplashEffect.OpenBillingEffect)
            }
            is NewPromoSplashEvent.CloseClickEvent -> {
                SplashAlertReporter.reportSplashAlert(ScreenRoute.PlainScreenRoute(SCREEN, BLOCK))
                NewPromoSplashTracker.trackClose()
                sendEffect(NewPromoSplashEffect.CloseEffect)
            }
            is NewPromoSplashEvent.ErrorEvent -> {
                cLogE(event.error) { "NewPromoSplashViewModel" }
                NewPromoSplashTracker.trackError(event.error)
                // Replacing the state, rather than sending an effect, is what makes the activity's
                // composition call finish().
                setState { NewPromoSplashState.ErrorState(event.error) }
            }
        }
    }

    companion object {
        /**
         * Screen and block use the same value in every reported route.
         */
        private const val SCREEN = "new_promo_splash"
        private const val BLOCK = "new_promo_splash"
    }

}
