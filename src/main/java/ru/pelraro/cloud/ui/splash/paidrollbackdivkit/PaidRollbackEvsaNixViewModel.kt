/*
 * Drives the paid rollback splash, starting in the loading state. For each event from the activity
 * it reports analytics under one shared screen id and, where needed, sends an effect or moves to
 * the error state.
 */
package ru.pelraro.cloud.ui.splash.paidrollbackdivkit

import ru.pelraro.cloud.reporting.packets.named
import ru.pelraro.cloud.reporting.packets.buildEventWithParams
import ru.pelraro.cloud.reporting.report
import ru.pelraro.cloud.ui.splash.ScreenRoute
import ru.pelraro.cloud.ui.splash.SplashAlertReporter
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import vk.team.cloud.logger.facade.CloudLogger
import javax.inject.Inject

class PaidRollbackEvsaNixViewModel @Inject constructor() : BaseViewModel<PaidRollbackState, PaidRollbackEvent, PaidRollbackEvsaNixEffect>() {

    override fun buildInitialState(): PaidRollbackState {
        return PaidRollbackState.LoadingState
    }

    /**
     * BackEvent only tracks the open. CloseEvent tracks a subscribe click and asks for billing.
     * RetryEvent tracks a close and asks to close the screen. ErrorEvent reports the error,
     * switches to ErrorState (which the activity answers by finishing) and logs under logTag.
     */
    override suspend fun handleEvent(event: PaidRollbackEvent) {
        when (event) {
            is PaidRollbackEvent.BackEvent -> {
                trackOpen()
            }
            is PaidRollbackEvent.CloseEvent -> {
                trackSubscribeClick()
                sendEffect(PaidRollbackEvsaNixEffect.OpenBilling)
            }
            is PaidRollbackEvent.RetryEvent -> {
                trackCloseClick()
                sendEffect(PaidRollbackEvsaNixEffect.CloseScreen)
            }
            is PaidRollbackEvent.ErrorEvent -> {
                logError(event)
                setState { PaidRollbackState.ErrorState(event.error) }
                CloudLogger.cLogE(event.error) { logTag }
            }
        }
    }

    private fun trackSubscribeClick() {
        // Subscribe clicks use a button route that carries the button label, while close and open
        // use plain and source routes without one.
        SplashAlertReporter.reportSplashAlert(
            event = ScreenRoute.ButtonScreenRoute(
                place = PAID_ROLLBACK_SCREEN_ID,
                screenName = PAID_ROLLBACK_SCREEN_ID,
                buttonName = "\u041f\u043e\u0434\u043a\u043b\u044e\u0447\u0438\u0442\u044c"
            )
        )
        report(named("paid_rollback_splash_click"))
    }

    private fun trackCloseClick() {
        SplashAlertReporter.reportSplashAlert(
            event = ScreenRoute.PlainScreenRoute(
                place = PAID_ROLLBACK_SCREEN_ID,
                screenName = PAID_ROLLBACK_SCREEN_ID
            )
        )
        report(named("paid_rollback_splash_close"))
    }

    private fun trackOpen() {
        SplashAlertReporter.reportSplashAlert(
            event = ScreenRoute.SourceScreenRoute(
                place = PAID_ROLLBACK_SCREEN_ID,
                screenName = PAID_ROLLBACK_SCREEN_ID
            )
        )
        report(named("paid_rollback_splash_open"))
    }

    private fun logError(event: PaidRollbackEvent.ErrorEvent) {
        // The message goes through a string template, so a throwable with no message is reported
        // as the text null.
        report(
            buildEventWithParams(
                "paid_rollback_splash_error",
                mapOf(
                    "error_name" to event.error.javaClass.simpleName,
                    "error_message" to "${event.error.message}",
                )
            )
        )
    }

    companion object {
        private const val PAID_ROLLBACK_SCREEN_ID = "paid_rollback_splash"
        private const val logTag = "PaidRollbackEvsanixViewModel"
    }
}
