/*
 * View model that picks which migration screen to show from saved arguments, resolves its texts,
 * and turns user actions into results on resultFlow. The init block reads the mode and email from
 * the "PARAMS" bundle. A null mode logs an error, reports a cancellation and publishes BackClick
 * at once. onAction maps an action plus screenMode to a result, and publishResult reports
 * analytics for non-back results before emitting.
 */
package ru.pelraro.authorizationsdk.feature.externalmigration.presentation

import android.os.Bundle
import androidx.annotation.DrawableRes
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.events.AuthEventListener
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import res.AppIds
import res.StringIds
import ru.pelraro.android_utils.wrapper.Resources
import ru.pelraro.authorizationsdk.di.viewmodel.ViewModelCreator
import ru.pelraro.authorizationsdk.feature.externalmigration.presentation.mode.ExternalAccScreenMode
import ru.pelraro.march.viewmodel.sideEffect
import ru.pelraro.util.log.Logger
import ui.systembars.SystemBarsHelper

internal class ExternalAccMigrationViewModel(
    savedStateHandle: SavedStateHandle,
    private val viewModelDispatcher: CoroutineDispatcher,
    baseLogger: Logger,
    val analytics: AuthEventListener,
    val statusNavBarHelper: SystemBarsHelper,
    stringResolver: Resources
) : ViewModel() {

    internal val logger = baseLogger.createLogger(TAG)

    private val arguments = savedStateHandle.get<Bundle?>("PARAMS")
    /**
     * Falls back to an empty string when the bundle or key is absent; that value still goes to
     * analytics and into every result.
     */
    val email: String = arguments?.getString(ARG_EMAIL) ?: ""

    /**
     * Declared before init because property initializers run in order and the failure path in init
     * already publishes a result through this flow.
     */
    internal val resultFlow = sideEffect<ExternalAccountMigrationResult>(
        scope = viewModelScope,
        dispatcher = viewModelDispatcher,
        logger = logger
    )

    /**
     * Both values are assigned exactly once, in one branch or the other of init.
     */
    internal val screenMode: ExternalAccScreenMode
    internal val screenParams: ScreenParams


    init {
        val mode = ExternalAccScreenMode.fromAnalyticName(arguments?.getString(ARG_MODE))

        // A null mode means the screen can't be configured, so it is closed immediately with a
        // back result instead of being shown.
        if (mode == null) {
            logger.e("Wrong initialization!")
            analytics.onAuthCancelled(
                mode = "null",
                login = email
            )
            // Runs before screenMode is assigned; this works because a BackClick result skips the
            // screenMode read inside publishResult.
            publishResult(ExternalAccountMigrationResult.BackClick(email))
            screenMode = ExternalAccScreenMode.OTHER
            // The defaults give empty texts and the default icon.
            screenParams = ScreenParams()
        } else {
            screenMode = mode
            // Fires once per view model instance, when a valid mode is found.
            analytics.onAuthCompleted(
                mode = mode.getAnalyticName(),
                login = email
            )
            screenParams = when (mode) {
                // Only this title takes the email as a format argument; the other titles are fixed
                // strings.
                ExternalAccScreenMode.GMAIL_MIGRATED ->
                    ScreenParams(
                        title = stringResolver.getString(StringIds.gmail_migrated_title, email),
                        subTitle = stringResolver.getString(StringIds.gmail_migrated_subtitle),
                        btnCaption = stringResolver.getString(StringIds.gmail_migrated_button)
                    )

                ExternalAccScreenMode.GMAIL_NOT_MIGRATED ->
                    ScreenParams(
                        title = stringResolver.getString(StringIds.gmail_not_migrated_title),
                        subTitle = stringResolver.getString(StringIds.gmail_not_migrated_subtitle),
                        btnCaption = stringResolver.getString(StringIds.gmail_not_migrated_button)
                    )

                ExternalAccScreenMode.OTHER -> ScreenParams(
                    title = stringResolver.getString(StringIds.other_title),
                    subTitle = stringResolver.getString(StringIds.other_subtitle),
                    btnCaption = stringResolver.getString(StringIds.other_button)
                )
            }
        }

    }

    /**
     * Launches its own coroutine, so emission happens after the caller returns. Enter, migration
     * and registration results send onAuthRequested first, while back results are emitted without
     * analytics.
     */
    private fun publishResult(result: ExternalAccountMigrationResult) {
        viewModelScope.launch(viewModelDispatcher) {

            if(result !is ExternalAccountMigrationResult.BackClick) {
                analytics.onAuthRequested(
                    mode = screenMode.getAnalyticName(),
                    login = email
                )
            }
            resultFlow.emit(result)
        }
    }

    fun onAction(action: ViewModelAction) {

        viewModelScope.launch(viewModelDispatcher) {
            logger.d("action = $action")

            val result = when (action) {
                ViewModelAction.BackClick -> ExternalAccountMigrationResult.BackClick(email)
                // The single button means something different per mode; for example, ButtonClick
                // on GMAIL_NOT_MIGRATED yields MigrationClick(email).
                ViewModelAction.ButtonClick -> when (screenMode) {
                    ExternalAccScreenMode.GMAIL_MIGRATED -> ExternalAccountMigrationResult.EnterClick(email)
                    ExternalAccScreenMode.GMAIL_NOT_MIGRATED -> ExternalAccountMigrationResult.MigrationClick(email)
                    ExternalAccScreenMode.OTHER -> ExternalAccountMigrationResult.RegistrationClick(email)
                }
            }

            // This nests a second launch, so two quick actions are emitted in whatever order the
            // dispatcher runs them.
            publishResult(result)
        }
    }

    sealed class ViewModelAction {
        data object BackClick : ViewModelAction()
        data object ButtonClick : ViewModelAction()
    }

    /**
     * No branch in init sets vendorIcon, so every mode shows AppIds.default_vendor_icon.
     */
    internal data class ScreenParams(
        val title: String = "",
        val subTitle: String = "",
        val btnCaption: String = "",
        @DrawableRes
        val vendorIcon: Int = AppIds.default_vendor_icon
    )


    internal interface ViewModelFactory2 : ViewModelCreator<ExternalAccMigrationViewModel>


    companion object {

        /**
         * Keys looked up inside the "PARAMS" bundle, not at the top level of the saved state.
         */
        internal const val ARG_MODE = "external_acc_mode"
        internal const val ARG_EMAIL = "external_acc_email"

        private const val TAG = "ExternalAccMigrationViewModel"
    }

}
