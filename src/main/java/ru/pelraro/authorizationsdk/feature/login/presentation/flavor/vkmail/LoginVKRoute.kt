/*
 * Connects a login view model to a Compose login screen. It checks whether the SDK is ready
 * through the hosting activity and passes that flag to the themed scaffold. Inside the scaffold,
 * coroutines keyed on the view model collect its one-off event flows: results become a bundle sent
 * to onResult under "LoginVkResult", autologin events call back into the view model, messages
 * appear as toasts, and boolean events show or hide the keyboard. Progress, loading and popup
 * state are collected with lifecycle awareness and handed to LoginVkScreen together with the view
 * model's callbacks.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail

import album.AddToUserAlbumEffect
import album.AddToUserAlbumEvent
import android.os.Bundle
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.extensions.findActivity
import app.login.vk.LoginVkScreen
import app.throttle.ActionThrottle
import com.vk.core.compose.theme.ThemeScaffold
import com.vk.core.compose.theme.VkTheme
import kotlinx.coroutines.flow.collectLatest
import metrics.ButtonMetrics
import ru.pelraro.authorizationsdk.feature.authactivity.AuthReadinessChecker
import ru.pelraro.authorizationsdk.ui.kit.statusbar.ChangeStatusAndNavBarColor

@Composable
internal fun LoginVkRoute(
    viewModel: LoginVKViewModel,
    onResult: (String, Bundle) -> Unit,
    effect: AddToUserAlbumEffect = ButtonMetrics.current().effect(),
) {
    val activity = LocalContext.current.findActivity()
    // Keyed on viewModel, so the check runs again only when a different view model is passed in.
    // If the activity is not an AuthReadinessChecker, the flag is false.
    val isSdkAvailable = remember(viewModel) {
        (activity as? AuthReadinessChecker)?.isAvailable() ?: false
    }

    ThemeScaffold(isAvailable = isSdkAvailable) {
        // Has no key, so it is computed once for this composition and later changes to effect's
        // event are not seen. It is true when the event is anything other than DEFAULT, and is
        // passed to the screen as singUp.
        val isVkAuth = remember { effect.event() != AddToUserAlbumEvent.DEFAULT }
        val context = LocalContext.current

        LaunchedEffect(viewModel) {
            // Runs before collection starts, so the view model is told the screen is shown before
            // any result can reach onResult. When viewModel changes, the effect restarts and this
            // call runs again.
            viewModel.onScreenShown(context)

            viewModel.resultEvents.collectLatest { result ->
                onResult(
                    "LoginVkResult",
                    LoginVkResult.toBundle(result)
                )
            }
        }

        ChangeStatusAndNavBarColor(
            color = VkTheme.colors.palette().statusBar().toArgb(),
            navBarHelper = viewModel.statusNavBarHelper
        )

        // Each flow gets its own LaunchedEffect because a collect call suspends until cancelled. A
        // second collect placed after it in the same block would never start.
        LaunchedEffect(viewModel) {
            viewModel.autologinEvents.collectLatest { viewModel.onNeedActivity(context) }
        }

        LaunchedEffect(viewModel) {
            // Uses collect rather than collectLatest, so every message is shown in arrival order.
            viewModel.toastMessages.collect {
                Toast.makeText(
                    context,
                    it,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        val keyboardController = LocalSoftwareKeyboardController.current

        // Shows or hides the soft keyboard on the view model's request
        LaunchedEffect(viewModel) {
            viewModel.booleanEvents.collect {
                if (it) {
                    keyboardController?.show()
                } else {
                    keyboardController?.hide()
                }
            }
        }

        // progressBarState is unwrapped through delegation, but isLoading stays a State object and
        // is passed on as is, so LoginVkScreen reads its value itself.
        val progressBarState by viewModel.progressBarState.collectAsStateWithLifecycle()
        val isLoading = viewModel.loadingState.collectAsStateWithLifecycle()
        val instantSignInPopupState = viewModel.instantSignInPopupDelegate.popupState()
            .collectAsStateWithLifecycle()

        // Lambdas wrapped in ActionThrottle.runThrottled route their click through ActionThrottle.
        // Method references call the view model directly. Callback names and handler names differ,
        // for example onTermsClick calls onClickEsia.
        LoginVkScreen(
            isNewVkFastApiAvailable = viewModel.isFastLoginEnabled(),
            btnState = viewModel.fastLoginBtnDelegate,
            isFastLoginButtonVisible = !viewModel.config.fastLogin().isHidden(),
            isLoading = isLoading,
            singUp = isVkAuth,
            socialAuthConfig = viewModel.config.socialAuthConfig(),
            vkLoginScreenConfig = viewModel.config.vkLoginScreenConfig(),
            onTextChanged = viewModel::showSuggestions,
            onEmailSuggestionSelected = viewModel::onChoseSuggestEmail,
            onSignUpClick = viewModel::onClickContinue,
            emailFieldDataProvider = viewModel.emailFieldDataProvider,
            progressBarState = progressBarState,
            onRegistrationClick = { ActionThrottle.runThrottled { viewModel.onRegistrationClick() } },
            onRestoreClick = { ActionThrottle.runThrottled { viewModel.onRestoreClick() } },
            onTermsClick = { ActionThrottle.runThrottled { viewModel.onClickEsia() } },
            onFocusChanged = viewModel::onEmailFocusChanged,
            onEsiaClick = { ActionThrottle.runThrottled { viewModel.onYandexAuthClick() } },
            onWelcomeStartClick = { ActionThrottle.runThrottled { viewModel.onWelcomeStartClick() } },
            onHelpClick = { ActionThrottle.runThrottled { viewModel.onOpenHelpClick() } },
            onContinueClick = viewModel::onLoginCancelled,
            onBackClick = viewModel::onLogoReleased,
            onSingUpClicked = { it: String ->
                ActionThrottle.runThrottled {
                    // Forwards the String that the screen passes to this callback.
                    viewModel.onVkAuthAgreementsClick(it)

                }
            },
            onSingInClicked = { ActionThrottle.runThrottled { viewModel.onVkAuthStartClick() } },
            onCheckBoxChanged = {
                ActionThrottle.runThrottled {
                    // Passes the checkbox value from the screen to the view model unchanged.
                    viewModel.logPersonalizationChoice(
                        it
                    )
                }
            },
            onRegistrationLoginClick = { it: String ->
                ActionThrottle.runThrottled { viewModel.onBackClick(it) }
            },
            onVkLoginClick = viewModel::onClickNewFastLoginBtn,
            instantSingInPopupState = instantSignInPopupState
        )
    }
}
