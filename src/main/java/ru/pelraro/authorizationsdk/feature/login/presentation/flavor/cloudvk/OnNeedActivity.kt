package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloudvk

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.extensions.findActivity

/**
 * Starts autologin with the hosting FragmentActivity; does nothing when the context has none.
 */
internal fun CloudLoginVKViewModel.onNeedActivity(context: Context) {
    // Only a FragmentActivity can start autologin; any other context is ignored.
    val activity = context.findActivity() as? FragmentActivity ?: return
    processAutologinUseCase.process(activity = activity, onSuccess = { this.showVkButton() })
}

private fun CloudLoginVKViewModel.showVkButton() {
    // The instant sign-in popup is shown only after autologin succeeds.
    shouldShowInstantSignInPopupDelegate.visibility().value = true
}
