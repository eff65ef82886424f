/*
 * Resolves a FragmentActivity from the context and starts autologin with it. If the context yields
 * no FragmentActivity, nothing runs. The callback sets the instant sign-in popup visibility to
 * true.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.vkmail

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.extensions.findActivity

internal fun LoginVKViewModel.onNeedActivityBody(
    context: Context,
) {
    (context.findActivity() as? FragmentActivity)?.let { activity ->
        processAutologinUseCase.execute(activity) {
            instantSignInPopupDelegate.popupVisibility().value = true
        }
    }
}
