/*
 * Connects the registration view model to Compose. It forwards one-off results from the view model
 * to the host as a Bundle under a fixed request key. It also renders the current UI state as
 * either a single-page screen or a tabbed screen. Every user action goes back to the view model as
 * a method reference, so all state changes pass through the view model.
 */
package ru.pelraro.authorizationsdk.feature.registration.presentation.screen

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.collectLatest
import ru.pelraro.authorizationsdk.feature.registration.presentation.RegistrationMainResult

@Composable
internal fun RegistrationRoute(
    onResult: (requestKey: String, result: Bundle) -> Unit,
    viewModel: RegistrationViewModel
) {
    // Can be null when no keyboard controller is available, which is why the hide call below uses
    // a safe call.
    val keyboard = LocalSoftwareKeyboardController.current

    // Keyed on the view model, so the collector survives recompositions and restarts only when a
    // different view model instance is passed in.
    LaunchedEffect(viewModel) {
        // The body never suspends, so each emitted result is fully handled before the next one
        // arrives.
        viewModel.results.collectLatest {
            // Closes the keyboard before control returns to the host, so it does not stay open
            // over whatever comes next.
            keyboard?.hide()
            // The request key is a fixed literal, so the host must listen under exactly this key
            // to receive the Bundle.
            onResult("RegistrationMainResult", RegistrationMainResult.toBundle(it))
        }
    }

    // Collection pauses while the lifecycle is below STARTED. Reading state.value in the branches
    // makes the route recompose on every new UI state.
    val state = viewModel.uiState.collectAsStateWithLifecycle()
    // The tabbed layout is used only while no picker is shown
    if (!state.value.useTabs || state.value.showDatePicker || state.value.showGenderPicker) {
        RegistrationScreen(
            avatarUi = state.value.avatarUi,
            isAvatarLoading = state.value.isAvatarLoading,
            country = state.value.country,
            login = state.value.login,
            buttonText = state.value.buttonText,
            isLoading = state.value.isLoading,
            onContinueClick = { viewModel.onContinueClick() },
            isParent = state.value.isParent,
            showSkip = state.value.showSkip,
            onSkipClick = viewModel::onSkipClick,
            showDatePicker = state.value.showDatePicker,
            showGenderPicker = state.value.showGenderPicker,
            gender = state.value.gender,
            birthday = state.value.birthday,
            errors = state.value.errors,
            onNameChanged = viewModel::onNameChanged,
            onSurnameChanged = viewModel::onSurnameChanged,
            onRepeatPasswordChanged = viewModel::onRepeatPasswordChanged,
            onPasswordChanged = viewModel::onPasswordChanged,
            onEmailChanged = viewModel::onEmailChanged,
            onBackClick = viewModel::onBackClick,
            onRetryAvatarClick = viewModel::onRetryAvatarClick,
            onDismissDatePicker = viewModel::onDismissDatePicker,
            onFieldFocusChange = viewModel::onFieldFocusChange,
            onBirthdayChanged = viewModel::onBirthdayChanged,
            onGenderChanged = viewModel::onGenderChanged,
            showArrowBack = state.value.showArrowBack,
            showClose = state.value.showClose,
            isProgressListDisabled = state.value.isProgressListDisabled,
            dateFromStr = state.value.dateFromStr,
            displayGender = state.value.displayGender,
            isKid = state.value.isKid
        )
    } else {
        // Receives the whole State holder rather than individual fields. It also gets onSubmit,
        // which the single-page screen does not, and its next-step action maps to onContinueClick.
        RegistrationTabsScreen(
            onNameChanged = viewModel::onNameChanged,
            onSurnameChanged = viewModel::onSurnameChanged,
            onRepeatPasswordChanged = viewModel::onRepeatPasswordChanged,
            onPasswordChanged = viewModel::onPasswordChanged,
            onEmailChanged = viewModel::onEmailChanged,
            onSkipClick = viewModel::onSkipClick,
            onBackClick = viewModel::onBackClick,
            onRetryAvatarClick = viewModel::onRetryAvatarClick,
            onDismissDatePicker = viewModel::onDismissDatePicker,
            onFieldFocusChange = viewModel::onFieldFocusChange,
            onBirthdayChanged = viewModel::onBirthdayChanged,
            onGenderChanged = viewModel::onGenderChanged,
            onSubmit = viewModel::onSubmit,
            onNextStepClick = viewModel::onContinueClick,
            state = state
        )
    }
}
