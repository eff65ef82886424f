/*
 * Starts the change-password flow for the hosting FragmentActivity and forwards every emitted
 * result to onResult, wrapped in a Bundle under the key "ChangePasswordResult".
 */
package ru.pelraro.authorizationsdk.feature.changepassword.presentation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import app.extensions.findActivity
import kotlinx.coroutines.flow.collectLatest

@Composable
fun ChangePasswordRoute(viewModel: ChangePasswordViewModel, onResult: (String, Bundle) -> Unit) {
    val context = LocalContext.current
    // The safe cast yields null when the context's activity is not a FragmentActivity.
    val activity = context.findActivity() as? FragmentActivity
    // Keyed on viewModel, so a new instance cancels this block and runs it again.
    LaunchedEffect(viewModel) {
        viewModel.startChangePassword(activity)
        val childFlow = viewModel.events
        childFlow.collectLatest {
            it.also {
                 onResult(
                     "ChangePasswordResult",
                     ChangePasswordResult.putInto(it)
                 )
            }
        }
    }
}
