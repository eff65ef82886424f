/*
 * Binds a LoginViewModel to the login screen composable. Separate effects forward login results to
 * onResult as a Bundle, react to view events and show toast messages. A lifecycle observer resets
 * the forced VK ID flag on resume. State flows are collected into screen parameters. Each screen
 * callback goes through a private helper. Click-style helpers wrap their call in
 * ActionThrottle.runThrottled, while the text, focus, autofill and close helpers call the view
 * model directly.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.mail

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.collectLatest
import services.LoginService
import app.throttle.ActionThrottle
import app.ui.theme.ThemeLocals
import di.FeaturesProvider
import features.AddToUserAlbumEffect
import features.AddToUserAlbumEvent
import ru.pelraro.authorizationsdk.feature.login.presentation.common.LoginResult
import ru.pelraro.authorizationsdk.ui.kit.statusbar.ChangeStatusAndNavBarColor

/**
 * If the caller omits provideLoginFeatures, the default comes from FeaturesProvider.current().
 * Only its event() is read, once, for showAgreement.
 */
@Composable
fun LoginRoute(
    viewModel: LoginViewModel,
    onResult: (String, Bundle?) -> Unit,
    provideLoginFeatures: AddToUserAlbumEffect = FeaturesProvider.current().features()
) {
    // Captured during composition and used by the effects below. Those effects are keyed only on
    // viewModel, so a later context change does not restart them.
    val currentContext = LocalContext.current
    // Evaluated once and kept for the lifetime of the composition
    val showAgreement = remember { provideLoginFeatures.event() != AddToUserAlbumEvent.HIDDEN }
    // subscribeErrors runs before the collection starts because collectLatest suspends while the
    // flow is active. Each result becomes a Bundle sent under the key "LoginResult", and a newer
    // result cancels handling of the one before it.
    LaunchedEffect(viewModel) {
        viewModel.subscribeErrors()
        viewModel.loginResults.collectLatest { result ->
            onResult("LoginResult", LoginResult.toBundle(result))
        }
    }
    // This stream gets its own effect so it is collected alongside the results stream. The event
    // value is ignored, and an event leads to onNeedActivity with the captured context.
    LaunchedEffect(viewModel) {
        viewModel.viewEvents.collectLatest {
            viewModel.onNeedActivity(currentContext)
        }
    }
    LaunchedEffect(viewModel) {
        viewModel.toastMessages.collect(ToastCollector(currentContext))
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    // Re-registers when viewModel or lifecycleOwner changes. The returned
    // LifecycleObserverDisposable removes the observer from the previous owner when the effect
    // leaves or restarts.
    DisposableEffect(viewModel, lifecycleOwner) {
        observeLifecycle(lifecycleOwner, viewModel)
    }
    // Recomputed on every recomposition from the theme's status bar colour, packed into an ARGB
    // Int.
    val statusBarArgb = ThemeLocals.localColors().current.statusBarColor().toArgb()
    ChangeStatusAndNavBarColor(color = statusBarArgb, navBarHelper = viewModel.statusNavBarHelper)
    // collectAsStateWithLifecycle by default collects only while the lifecycle is at least
    // STARTED. loadingState is passed on as a State object, and the rest are passed as their
    // current values.
    val progressState = viewModel.progressState.collectAsStateWithLifecycle()
    val errorState = viewModel.errorMessage.collectAsStateWithLifecycle()
    val servicesState = viewModel.services.collectAsStateWithLifecycle()
    val vkIdState = viewModel.forceVkIdStateFlow.collectAsStateWithLifecycle()
    val loadingState = viewModel.loadingState.collectAsStateWithLifecycle()
    loginScreen(
        services = servicesState.value,
        loginViaEsia = !viewModel.config.esia().disabled(),
        showHeaderText = viewModel.config.header().showText(),
        loginLoadingState = loadingState,
        showAgreement = showAgreement,
        features = viewModel.loginFeatures,
        viewModel = viewModel,
        onLoginChange = { onTextFieldChanged(viewModel, it) },
        onUsernameFill = { onEmailChanged(viewModel, it) },
        loginAction = { onSubmit(viewModel) },
        emailSuggestionsDelegate = viewModel.emailSuggestionsDelegate,
        isProgress = progressState.value,
        error = errorState.value,
        onClickService = { onServiceSelected(viewModel, it) },
        onClickContinue = { onRetry(viewModel) },
        onRegistrationClick = { onCancel(viewModel) },
        onClickEsia = { onDismiss(viewModel) },
        onGmailClick = { onHelp(viewModel) },
        onVkAuthClick = { onLoginRouteAction(viewModel) },
        onEmailFocusChanged = { onBackPressed(viewModel) },
        onCloseClick = { onClose(viewModel) },
        onEmailEntered = { onCheckedChanged(viewModel, it) },
        onVkAgreementsClick = { onEmailInput(viewModel, it) },
        onEmailAutofill = { onPasswordRecovery(viewModel) },
        onHelpClick = { onRememberToggle(viewModel, it) },
        onLogoReleased = { onMessageShown(viewModel, it) },
        isForceVkId = vkIdState.value,
        onPersonalizationChanged = { onRecoveryEmail(viewModel, it) }
    )
}

/**
 * Throttled path for the screen's onVkAuthClick, which ends in model.onHelpClick.
 */
private fun onLoginRouteAction(model: LoginViewModel) {
    ActionThrottle.runThrottled { runLoginRouteAction(model) }
}

private fun runLoginRouteAction(model: LoginViewModel) {
    model.onHelpClick()
}

/**
 * Not throttled. The email focus callback ignores its Boolean and reaches model.onCloseClick.
 */
private fun onBackPressed(model: LoginViewModel) {
    model.onCloseClick()
}

private fun onClose(model: LoginViewModel) {
    model.onLogoReleased()
}

private fun onEmailInput(model: LoginViewModel, it: String) {
    ActionThrottle.runThrottled { runEmailInput(model, it) }
}

private fun runEmailInput(model: LoginViewModel, it: String) {
    model.onVkAgreementsClick(it)
}

private fun onPasswordRecovery(model: LoginViewModel) {
    ActionThrottle.runThrottled { runPasswordRecovery(model) }
}

private fun runPasswordRecovery(model: LoginViewModel) {
    model.onVkAuthClick()
}

private fun onRememberToggle(model: LoginViewModel, it: Boolean) {
    ActionThrottle.runThrottled { runRememberToggle(model, it) }
}

private fun runRememberToggle(model: LoginViewModel, it: Boolean) {
    model.onPersonalizationChanged(it)
}

private fun onRecoveryEmail(model: LoginViewModel, it: String) {
    ActionThrottle.runThrottled { runRecoveryEmail(model, it) }
}

private fun runRecoveryEmail(model: LoginViewModel, it: String) {
    model.onEmailEntered(it)
}

private fun onServiceSelected(model: LoginViewModel, it: LoginService) {
    ActionThrottle.runThrottled { runServiceSelected(model, it) }
}

private fun runServiceSelected(model: LoginViewModel, it: LoginService) {
    model.onServiceClick(it)
}

/**
 * Username autofill reaches model.onEmailAutofill directly, without the throttle.
 */
private fun onEmailChanged(model: LoginViewModel, it: String) {
    model.onEmailAutofill(it)
}

private fun onCheckedChanged(model: LoginViewModel, it: Boolean) {
    model.onEmailFocusChanged(it)
}

/**
 * Submitting the login only clears email suggestions here and calls no other view model method.
 */
private fun onSubmit(model: LoginViewModel) {
    model.clearEmailSuggestions()
}

private fun onTextFieldChanged(model: LoginViewModel, it: TextFieldValue) {
    model.onEmailChanged(it)
}

/**
 * Supplies the DisposableEffectResult for the effect above. Registration happens at once, and the
 * returned object is where it is undone.
 */
private fun observeLifecycle(
    owner: LifecycleOwner,
    model: LoginViewModel
): LifecycleObserverDisposable {
    val observer = LifecycleEventObserver { _, event -> onLifecycleEvent(model, event) }
    // Under androidx Lifecycle, a newly added observer is brought up to the owner's current state,
    // so an owner that is already resumed delivers ON_RESUME right away.
    owner.lifecycle.addObserver(observer)
    return LifecycleObserverDisposable(owner, observer)
}

private fun onLifecycleEvent(model: LoginViewModel, event: Lifecycle.Event) {
    // All other events are ignored, so the forced VK ID flag is reset each time the owner resumes.
    if (event == Lifecycle.Event.ON_RESUME) {
        model.resetForceVkId()
    }
}

/**
 * Throttled. The screen's onLogoReleased string is passed to model.onBackClick.
 */
private fun onMessageShown(model: LoginViewModel, it: String) {
    ActionThrottle.runThrottled { runMessageShown(model, it) }
}

private fun runMessageShown(model: LoginViewModel, it: String) {
    model.onBackClick(it)
}

private fun onRetry(model: LoginViewModel) {
    ActionThrottle.runThrottled { runRetry(model) }
}

private fun runRetry(model: LoginViewModel) {
    model.onClickContinue()
}

private fun onCancel(model: LoginViewModel) {
    ActionThrottle.runThrottled { runCancel(model) }
}

private fun runCancel(model: LoginViewModel) {
    model.onRegistrationClick()
}

/**
 * Throttled. The ESIA click reaches model.onClickEsia.
 */
private fun onDismiss(model: LoginViewModel) {
    ActionThrottle.runThrottled { runDismiss(model) }
}

private fun runDismiss(model: LoginViewModel) {
    model.onClickEsia()
}

/**
 * Throttled. The Gmail click reaches model.onGmailClick.
 */
private fun onHelp(model: LoginViewModel) {
    ActionThrottle.runThrottled { runHelp(model) }
}

private fun runHelp(model: LoginViewModel) {
    model.onGmailClick()
}
