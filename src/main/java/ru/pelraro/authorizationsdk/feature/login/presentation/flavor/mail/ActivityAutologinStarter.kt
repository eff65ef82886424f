package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.mail

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.extensions.findActivity

/**
 * Starts autologin from the current Android context when it resolves to a FragmentActivity.
 *
 * @property context source context for finding a FragmentActivity.
 * @property viewModel owner of autologin delegate.
 */
class ActivityAutologinStarter(
    private val context: Context,
    private val viewModel: LoginViewModel
) {

    /**
     * Looks up the hosting FragmentActivity and starts the autologin process.
     */
    fun run() {
        // Returns silently when the context is not backed by a FragmentActivity, so autologin
        // never starts there.
        val activity = context.findActivity() as? FragmentActivity ?: return
        // The use case receives the activity itself, not the original context.
        viewModel.processAutologinUseCase.start(activity)
    }
}
