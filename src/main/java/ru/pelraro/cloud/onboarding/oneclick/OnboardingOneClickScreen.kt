/*
 * Shows the one-click onboarding list by collecting the view model's items as Compose state, so
 * each new list recomposes the screen. It hands the model's callback factories to the stateless
 * OnboardingOneClick composable as its event handlers.
 */
package ru.pelraro.cloud.onboarding.oneclick

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.lifecycle.viewmodel.compose.viewModel

@Composable
fun OnboardingOneClickScreen(
    model: OnboardingOneClickViewModel = viewModel(),
    navigateToTrial: () -> Unit,
    autoUploadCheckboxState: Boolean
) {

    val items by model
        .items
        .collectAsState()

    // The checkbox flag comes straight from the caller, not from the model's list.
    OnboardingOneClick(
        items = items,
        changeCheckboxState = model.changeAutouploadCheckboxState(),
        sendAccessEvent = model.reportAccessEventToAnalytics(),
        sendStrategyEvent = model.reportPermissionEventToAnalytics(),
        navigateToTrial = navigateToTrial,
        autoUploadCheckboxState = autoUploadCheckboxState
    )
}
