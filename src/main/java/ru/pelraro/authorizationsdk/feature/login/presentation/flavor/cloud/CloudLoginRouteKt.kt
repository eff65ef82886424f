/*
 * Connects a cloud-login view model to the LoginForm screen. Three coroutines tied to the view
 * model forward each login result to onResult as a Bundle under the "CloudLoginResult" key, call
 * onNeedActivity with the context on each user interaction event, and show each error message as a
 * short toast. A lifecycle observer calls stopForceVKIDInteractor on every resume. Screen state is
 * collected from the view model's flows and passed to LoginForm along with callbacks, several of
 * which go through ActionThrottle.runThrottled.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud

import android.os.Bundle
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.collectLatest
import app.cloud.config.CloudAuthConfig
import app.throttle.ActionThrottle
import app.ui.theme.ThemeLocals
import autoUploadSettingsRepository.ButtonMetrics
import layout.AddToUserAlbumEvent
import layout.LoginLayoutSpec
import ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud.components.phoneemail.PhoneEmailMode
import ru.pelraro.authorizationsdk.ui.kit.statusbar.ChangeStatusAndNavBarColor

/**
 * The layoutSpec default is evaluated at each call that omits it, but isSmall below remembers only
 * the first result.
 */
@Composable
internal fun CloudLoginRoute(
    viewModel: CloudLoginViewModel,
    onResult: (requestKey: String, Bundle) -> Unit,
    layoutSpec: LoginLayoutSpec = ButtonMetrics.currentLayoutInfo().getLayoutSpec(),
) {
    // Вычисляется один раз за время жизни экрана
    val isSmall = remember { layoutSpec.getKind() != AddToUserAlbumEvent.DEFAULT }

    LaunchedEffect(viewModel) {
        // The error delegate is subscribed in the same effect, before results are collected, so
        // both restart only when a different view model instance arrives.
        viewModel.subscribeErrorDelegate()
        // collectLatest cancels an unfinished handler when a newer result arrives.
        viewModel.loginResultEvents.collectLatest { result: CloudLoginResult ->
            onResult("CloudLoginResult", CloudLoginResult.Companion.toBundle(result))
        }
    }
    val context = LocalContext.current
    LaunchedEffect(viewModel) {
        // Because the effect is keyed only on viewModel, this lambda keeps the context captured
        // when the effect started.
        viewModel.userInteractionEvents.collectLatest {
            viewModel.onNeedActivity(context)
        }
    }
    LaunchedEffect(viewModel) {
        // Plain collect handles messages one at a time, so each one gets its own toast.
        viewModel.errorMessageEvents.collect { msg ->
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
        }
    }

    val lifecycleOwner = LocalLifecycleOwner.current

    // Keying on lifecycleOwner as well means a new owner removes the observer from the old
    // lifecycle and adds it to the new one.
    DisposableEffect(viewModel, lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                viewModel.stopForceVKIDInteractor()
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // Цвет статус-бара берётся из темы
    ChangeStatusAndNavBarColor(
        color = ThemeLocals.localColors().current.statusBarColor().toArgb(),
        navBarHelper = viewModel.statusNavBarHelper
    )

    // These flows are collected only while the lifecycle is at least STARTED.
    val state = viewModel.phoneState.collectAsStateWithLifecycle()
    val progress = viewModel.progressState.collectAsStateWithLifecycle()
    val errorMessage = viewModel.errorMessage.collectAsStateWithLifecycle()
    val isLoading = viewModel.loadingState.collectAsStateWithLifecycle()
    val modeState = viewModel.phoneEmailModeEvents.collectAsStateWithLifecycle()
    val value = state.value
    // In any mode other than PHONE this is true. In PHONE it equals getSendAvailable, so PHONE
    // with sending unavailable gives false.
    val canAuthenticate = modeState.value != PhoneEmailMode.PHONE || value.getSendAvailable()
    val state1 = viewModel.flavorState
    // The safe cast gives null for any other config type, which keeps phone auth hidden.
    val cloudCfg = viewModel.config.cloudAuthConfig as? CloudAuthConfig.CloudConfig
    val showPhoneAuth = cloudCfg != null && cloudCfg.isPhoneAuthAvailable

    // isLoading and modeState are passed as State objects, so LoginForm reads them itself. The
    // other fields are values read here, so a change to them recomposes this route.
    LoginForm(
        isLoading = isLoading,
        isSmall = isSmall,
        showPhoneAuth = showPhoneAuth,
        flavorState = state1,
        ldcVkEmailVisibility = viewModel,
        emailDelegate = viewModel.emailSuggestionsDelegate,
        fillEmail = progress.value,
        errorMessage = errorMessage.value,
        phoneInputChange = { viewModel.onEmailChanged(it) },
        string2InputChange = { viewModel.onPhoneChanged(it) },
        number = value.getPhone().getNumber(),
        countryId = value.getPhone().getCountryId(),
        cur = value.getPhone().getFormatted(),
        error = value.getError()?.message,
        onEmailEntered = { email -> viewModel.onEmailPrefilled(email) },
        onClearEmailSuggestions = { viewModel.clearEmailSuggestions() },
        onContinueClick = { ActionThrottle.runThrottled { viewModel.onAuthExecute() } },
        onRegisterClick = { ActionThrottle.runThrottled { viewModel.onRegistrationClick() } },
        onCloseClick = { viewModel.onCloseClick() },
        onOxContinueClick = { viewModel.onOkAuthClick() },
        onChangeModePhoneEmail = { ActionThrottle.runThrottled { viewModel.onChangeMode(it) } },
        onVkPhoneEmailLoginClick = { ActionThrottle.runThrottled { viewModel.onVkAuthClick() } },
        onOtherLoginClick = { ActionThrottle.runThrottled { viewModel.onOtherAuthClick() } },
        onBackDpress = { backPress -> ActionThrottle.runThrottled { viewModel.onBackClick(backPress) } },
        onFocusChanged = { viewModel.onFocusChanged(it) },
        currentMode = modeState,
        canAuthenticate = canAuthenticate,
    )
}
