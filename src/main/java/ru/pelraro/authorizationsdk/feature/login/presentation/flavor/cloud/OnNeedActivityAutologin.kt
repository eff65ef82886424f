/*
 * Starts the view model's autologin use case with the FragmentActivity found from a context.
 */
package ru.pelraro.authorizationsdk.feature.login.presentation.flavor.cloud

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.extensions.findActivity

internal class OnNeedActivityAutologin(private val viewModel: CloudLoginViewModel) {
    fun run(context: Context) {
        // If the found activity is not a FragmentActivity, the safe cast gives null and autologin
        // does not start.
        val fragmentActivity = context.findActivity() as? FragmentActivity
        fragmentActivity?.let { activity -> viewModel.processAutologinUseCase.start(activity) }
    }
}
