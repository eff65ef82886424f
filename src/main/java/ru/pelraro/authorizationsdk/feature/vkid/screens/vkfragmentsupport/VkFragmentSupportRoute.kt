/*
 * Hosts a fragment-based login flow inside Compose and reports its result back as a Bundle. The
 * view model's content state supplies the fragment, and two collectors react to mode changes and
 * results. Each of those paths can set a shared flag that removes the host UI. While the host is
 * shown, fragment lifecycle callbacks tell the view model when fragments are destroyed and whether
 * any remain. A transparent scaffold routes back presses to the view model and attaches the
 * fragment.
 */
package ru.pelraro.authorizationsdk.feature.vkid.screens.vkfragmentsupport

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.dialog.DialogCommand
import app.extensions.findActivity
import kotlinx.coroutines.flow.collectLatest
import ru.pelraro.authorizationsdk.feature.vkid.screens.vkfragmentsupport.model.VkFragmentMode
import app.throttle.ActionThrottle

@Composable
internal fun VkFragmentSupportRoute(
    viewModel: VkIdFragmentSupportViewModel,
    onResult: (key: String, bundle: Bundle) -> Unit
) {
    // Remembered so every recomposition passes the same lambda to BackHandler; it calls
    // viewModel.onBackClick through ActionThrottle.runThrottled.
    val onBackClick = remember {
        {
            ActionThrottle.runThrottled(action = viewModel::onBackClick)
        }
    }
    val contentState = viewModel.contentState.collectAsState()
    // Shared flag: once true, loadingState turns false and the whole host block leaves
    // composition.
    val ignoreBackStack = remember { mutableStateOf(false) }
    val activity = LocalContext.current.findActivity()
    // Keyed on viewModel, so collection restarts only when a different view model is passed in.
    LaunchedEffect(viewModel) {
        viewModel.modeFlow.collect { mode ->
            ignoreBackStack.value = (mode is VkFragmentMode.None)
            viewModel.setMode(mode, activity)
        }
    }
    LaunchedEffect(viewModel) {
        viewModel.resultFlow.collectLatest {
            // Set before onResult so the host and its lifecycle callbacks are torn down along with
            // the result delivery.
            ignoreBackStack.value = true
            val bundle = VkFragmentSupportResult.putInBundle(it)
            onResult("VkFastLoginResult", bundle)
        }
    }
    // Example: a fragment is present and the flag is false, so the host shows; a mode of None or
    // any result sets the flag, and the host hides.
    val loadingState = remember { derivedStateOf { !ignoreBackStack.value && contentState.value.fragment != null } }
    if (loadingState.value) {
        val view = LocalView.current
        val fragmentManager = remember(view) { FragmentManager.findFragmentManager(view) }
        val backStackListener = remember(viewModel) {
            object : FragmentManager.FragmentLifecycleCallbacks() {
                /**
                 * With recursive registration this runs for nested fragments too, reporting true
                 * only when this manager's fragment list is empty.
                 */
                override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) =
                    viewModel.onAllFragmentsDestroyed(fm.fragments.isEmpty())
            }
        }
        DisposableEffect(fragmentManager) {
            fragmentManager.registerFragmentLifecycleCallbacks(backStackListener, true)
            // Runs when loadingState turns false or the manager changes, so callbacks never
            // outlive the host.
            onDispose { fragmentManager.unregisterFragmentLifecycleCallbacks(backStackListener) }
        }
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            containerColor = Color.Transparent,
        ) { innerPadding ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(innerPadding),
                contentAlignment = Alignment.Center
            ) {
                BackHandler(onBack = onBackClick)
                ShowDialogFragment(contentState)
            }
        }
    }
}

@Composable
private fun ShowDialogFragment(contentState: State<DialogCommand.ShowDialog>) {
    // Nothing is attached until the content state carries a fragment.
    val fragment = contentState.value.fragment ?: return
    val localFragmentManager by rememberUpdatedState(FragmentManager.findFragmentManager(LocalView.current))
    LaunchedEffect(fragment, localFragmentManager) {
        // Guards against adding the same instance twice when the effect restarts.
        if (!fragment.isAdded) {
            // A normal show commits and throws after state is saved; committing with allowed state
            // loss still attaches the fragment.
            if (localFragmentManager.isStateSaved) {
                val ft = localFragmentManager.beginTransaction()
                ft.add(fragment, contentState.value.tag)
                ft.commitAllowingStateLoss()
            } else {
                fragment.show(localFragmentManager, contentState.value.tag)
            }
        }
    }
}
