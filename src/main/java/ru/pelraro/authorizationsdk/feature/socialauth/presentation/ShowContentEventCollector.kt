/*
 * Turns each UiEffect emitted by the view model into a UI action. NoEffect does nothing,
 * HideKeyboard closes the keyboard, and PopBackStackIfAllowed passes the fragment manager back to
 * the view model.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.presentation

import android.content.Context
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.flow.FlowCollector

internal class ShowContentEventCollector(
    val viewModel: SocialAuthViewModel,
    val keyboardController: SoftwareKeyboardController?,
    val context: Context,
    val fragmentManager: FragmentManager
) : FlowCollector<SocialAuthViewModel.UiEffect> {
    override suspend fun emit(value: SocialAuthViewModel.UiEffect) {
        when (value) {
            SocialAuthViewModel.UiEffect.NoEffect -> Unit
            SocialAuthViewModel.UiEffect.HideKeyboard -> {
                // The Compose controller may be null, so the view model's context-based hide still
                // runs as a second path.
                keyboardController?.hide()
                viewModel.hideKeyboard(context)
            }
            SocialAuthViewModel.UiEffect.PopBackStackIfAllowed -> {
                viewModel.popBackStackIfAllowed(fragmentManager)
            }
        }
    }
}
