/*
 * Drives the registration flow. On creation it reads launch parameters from the saved-state Bundle
 * and opens the registration main screen through a ScreensUtil. That ScreensUtil's navigation
 * events are exposed as screenEvents for the UI. Screen results come back through onResult and are
 * routed by screen type. Errors go to errorMessages, a parent-change request opens parent
 * selection, and a back click there returns. Other main-screen outcomes are tracked in analytics
 * and published on results.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation

import screenresult.ScreenResultFactory
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.authorizationsdk.feature.authactivity.screens.ScreenEvent
import ru.pelraro.authorizationsdk.feature.authactivity.screens.ScreensUtil
import ru.pelraro.authorizationsdk.feature.authactivity.screens.Screen
import ru.pelraro.authorizationsdk.feature.registration.RegistrationAnalytics
import ru.pelraro.authorizationsdk.feature.registration.domain.model.KnownFieldsValues
import ru.pelraro.authorizationsdk.feature.registration.presentation.screen.parentselection.ParentSelectionResult
import ru.pelraro.march.viewmodel.MutableEventFlow
import ru.pelraro.march.viewmodel.launchInViewModelScope
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.util.log.InternalLogger
import ui.systembars.SystemBarsHelper
import util2.simpleClassName

class RegistrationMainViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val viewModelDispatcher: CoroutineDispatcher,
    val baseLogger: InternalLogger,
    val statusNavBarHelper: SystemBarsHelper,
    private val analytics: RegistrationAnalytics
) : ViewModel() {

    /**
     * All launch parameters sit in one Bundle under "PARAMS". When it is absent, every value read
     * in init falls back to its default of false, an empty string or null.
     */
    private val params: Bundle? = savedStateHandle.get<Bundle>("PARAMS")

    private val logger = baseLogger.createLogger("RegistrationMainViewModel")

    private val screensUtil = ScreensUtil(viewModelScope, baseLogger, false)

    /**
     * The UI collects these navigation events to show the screens that screensUtil opens.
     */
    val screenEvents: MutableEventFlow<ScreenEvent> = screensUtil.eventFlow

    val results = sideEffect<RegistrationMainResult>(viewModelScope, viewModelDispatcher,
        logger.logger
    )

    /**
     * Carries plain error text separately from results, so error outcomes never reach the results
     * stream.
     */
    val errorMessages = sideEffect<String>(viewModelScope, viewModelDispatcher, logger.logger)

    init {
        val isSocialRegistration = params?.getBoolean("IS_SOCIAL_REG_PLATE_ENABLED", false) ?: false
        val isSocialDoreg = params?.getBoolean("IS_SOCIAL_DOREG", false) ?: false
        val knownFieldsValues: KnownFieldsValues? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                params?.getParcelable("KNOWN_FIELDS", KnownFieldsValues::class.java)
            } else {
                params?.getParcelable("KNOWN_FIELDS")
            }
        // A missing string parameter becomes "" instead of null. The VK register token is the one
        // string left nullable.
        val regSignUpToken = params?.getString("SIGNUP_TOKEN") ?: ""
        val isAfterSocialLogin = params?.getBoolean("AFTER_SOCIAL_LOGIN", false) ?: false
        val bindType = params?.getString("SOCIAL_BIND_TYPE") ?: ""
        val openedFrom = params?.getString("OPENED_FROM") ?: ""
        val vkRegisterToken = params?.getString("REG_VK_ACCESS_TOKEN")
        // The main screen is opened here during construction, so it is the first screen of the
        // flow.
        navigate(
            Screen.RegistrationMain(
                isSocialRegistration,
                isSocialDoreg,
                knownFieldsValues,
                regSignUpToken,
                isAfterSocialLogin,
                bindType,
                openedFrom,
                vkRegisterToken,
                false
            )
        )

        // Fires once per ViewModel instance, so a configuration change that keeps the ViewModel
        // does not record it again.
        analytics.trackScreenShown()
    }

    /**
     * The screen may be null when no screen was resolved. In that case the name of the null value
     * is reported.
     */
    private fun trackScreenMessage(message: String, screen: Screen<*>?) {
        analytics.trackError(message, screen.simpleClassName())
    }

    fun onResult(key: String, resBundle: Bundle?) {
        launchInViewModelScope(viewModelDispatcher) {
            // A null screen is treated as a flow mismatch. The current screen's name and the key
            // are tracked, and the result is dropped.
            val screen = ScreenResultFactory.create(key, resBundle, screensUtil)
            if (screen == null) {
                trackScreenMessage(
                    "Wrong navigation flow! Current screen is ${screensUtil.currentScreen.simpleClassName()}, key= $key",
                    screen
                )
                return@launchInViewModelScope
            }
            val resultString = screen.result?.javaClass?.simpleName
            logger.d("onResult $screen with result $resultString")

            when (screen) {
                is Screen.RegistrationMain -> {
                    // A missing result is not tolerated. reportUnexpectedResult tracks it and then
                    // throws, so the when below always gets a non-null value.
                    val result = screen.result ?: reportUnexpectedResult(null, screen)

                    // Error and ChangeParentClick are handled here. Every other
                    // RegistrationMainResult is tracked and published by emitResult.
                    when (result) {
                        is RegistrationMainResult.Error -> errorMessages.emit(result.message)
                        is RegistrationMainResult.ChangeParentClick -> {
                            // The parents carried by the click result are handed straight to the
                            // selection screen.
                            screensUtil.openScreen(Screen.ParentSelection(parents = result.parents))
                        }

                        else -> emitResult(result)
                    }
                }
                is Screen.ParentSelection -> {
                    val result = screen.result ?: reportUnexpectedResult(null, screen)

                    // Only BackClick causes navigation. Any other ParentSelectionResult passes
                    // through this statement with no action.
                    when (result) {
                        is ParentSelectionResult.BackClick -> {
                            screensUtil.returnToSupportBack()
                        }
                    }
                }

                else -> {
                    // Results from screens other than the two above are only tracked and have no
                    // other effect.
                    trackScreenMessage("Wrong screen result!", screen)
                }
            }
        }
    }

    /**
     * Returns Nothing because error() always throws IllegalStateException after tracking. This
     * lets callers use it after ?: to obtain a non-null value.
     */
    private fun reportUnexpectedResult(result: Any?, screen: Screen<*>): Nothing {
        trackScreenMessage("result error = ${result.simpleClassName()}t", screen)
        error("Something went wrong with result = $result, current screen is ${screen.simpleClassName()}")
    }

    private suspend fun emitResult(result: RegistrationMainResult) {
        // The result's class name is tracked before the result is emitted to collectors.
        analytics.trackAuthResult(result.javaClass.simpleName)
        results.emit(result)
    }

    private fun navigate(screen: Screen<*>) {
        screensUtil.openScreen(screen)
    }

    /**
     * Lets the DI layer build this ViewModel through ViewModelCreator.
     */
    interface RegistrationMainViewModelFactory : ViewModelCreator<RegistrationMainViewModel>
}
