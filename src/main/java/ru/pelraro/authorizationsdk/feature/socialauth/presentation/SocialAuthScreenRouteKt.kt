/*
 * Hosts the social-auth flow in Compose. It collects the view model's screen, navigation,
 * progress, result and init-mode flows, and forwards results to onResult. It starts auth for each
 * init mode and keeps the keyboard hidden while the progress bar is on. Fragment and dialog
 * content is drawn only while one of them is set and no close is pending. ShowContent ties back
 * presses, effect collection and fragment lifecycle callbacks to the view's FragmentManager, then
 * places the page fragment and the dialog fragment.
 */
package ru.pelraro.authorizationsdk.feature.socialauth.presentation

import android.os.Bundle
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.ime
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
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalView
import androidx.fragment.app.FragmentManager
import app.extensions.findActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import ru.pelraro.authorizationsdk.feature.common.AndroidFragment
import ru.pelraro.authorizationsdk.feature.socialauth.domain.SocialAuthInitMode
import ru.pelraro.authorizationsdk.ui.kit.progressbar.AuthFlowProgressBar
import ru.pelraro.authorizationsdk.ui.kit.statusbar.ChangeStatusAndNavBarColor
import ui.systembars.SystemBarsHelper
import app.ui.theme.ThemeLocals

@Composable
internal fun SocialAuthScreenRoute(
    viewModel: SocialAuthViewModel,
    onResult: (String, Bundle) -> Unit
) {
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val localDensity = LocalDensity.current
    // IME insets: a bottom inset above 0 means the software keyboard is visible.
    val bottomSpadding = WindowInsets.ime

    val screenStateFlow = viewModel.screenFlow.collectAsState()
    val navigationStateFlow = viewModel.navigationFlow.collectAsState()
    // Becomes true on a Close result or a None init mode, and hides all fragment content until a
    // later emission clears it.
    val pendingCloseState = remember { mutableStateOf(false) }
    val progressBarStateFlow = viewModel.progressBarFlow.collectAsState()
    // Records whether the keyboard was open while progress was shown, so it can be reopened when
    // progress ends.
    val isLastFragmentShown = remember { mutableStateOf(false) }

    // Example: with no close pending, no dialog and a non-null page fragment, this is true. Once a
    // close is pending it is false whatever the fragments are.
    val hasPendingFragment by remember {
        derivedStateOf {
            val isClosePending = pendingCloseState.value
            val dialogFragment = screenStateFlow.value.fragment
            val fragment = navigationStateFlow.value.fragment
            isClosePending.not() && (dialogFragment != null || fragment != null)
        }
    }

    // collectLatest cancels the handling of a result if a newer one arrives. Each result goes out
    // as a bundle under the key "SocialAuthResult".
    LaunchedEffect(viewModel) {
        viewModel.resultFlow.collectLatest {
            pendingCloseState.value = it is SocialAuthResult.Close
            onResult("SocialAuthResult", SocialAuthResult.putToBundle(it))
        }
    }

    LaunchedEffect(viewModel) {
        // The activity is looked up from the composition context on each emission. A None mode
        // marks a close as pending before auth starts.
        viewModel.initModeFlow.collect { initMode ->
            pendingCloseState.value = initMode is SocialAuthInitMode.None
            viewModel.startAuth(mode = initMode, activity = context.findActivity())
        }
    }

    // Keyed on the progress state, so every change restarts this block and cancels the keyboard
    // watcher started below.
    LaunchedEffect(progressBarStateFlow.value) {
        val isShown = progressBarStateFlow.value.isEnabled
        if (isShown) {
            // Remember whether the keyboard was open and keep it hidden while the progress is shown
            isLastFragmentShown.value = bottomSpadding.getBottom(localDensity) > 0
            keyboardController?.hide()
            // This collection lasts until the progress state changes, so a keyboard the user
            // reopens during progress is hidden again.
            snapshotFlow { bottomSpadding.getBottom(localDensity) > 0 }.filter { it }.collect {
                isLastFragmentShown.value = true
                keyboardController?.hide()
            }
        } else if (isLastFragmentShown.value && !hasPendingFragment) {
            keyboardController?.show()
        }
    }

    if (hasPendingFragment) {
        ShowContent(
            viewModel = viewModel,
            fragmentState = navigationStateFlow,
            dialogState = screenStateFlow
        )
    }
    val currentProgressBarState = progressBarStateFlow.value
    // The spinner is drawn only when no fragment content is shown, so the two never overlap. It is
    // given a 5000 ms hide delay.
    if (currentProgressBarState.isEnabled && !hasPendingFragment) {
        AuthFlowProgressBar(
            color = ThemeLocals.colors.current.progressIndicator,
            textRes = currentProgressBarState.text,
            hideAfterMs = 5000
        )
    }
}

@Composable
internal fun ShowContent(
    viewModel: SocialAuthViewModel,
    fragmentState: State<OpenFragment>,
    dialogState: State<ShowDialog>,
) {
    val context = LocalContext.current
    val view = LocalView.current
    val keyboardController = LocalSoftwareKeyboardController.current

    // The manager is found from the hosting view and looked up again only when the context
    // changes.
    val fragmentManager = remember(context) { FragmentManager.findFragmentManager(view) }
    // While this content is composed, system back presses go to the view model together with the
    // current fragment manager.
    BackHandler {
        viewModel.onFragmentsChanged(fragmentManager)
    }

    // The keyboard is hidden once when content first appears, then effects run for as long as this
    // view model is the key.
    LaunchedEffect(viewModel) {
        keyboardController?.hide()
        viewModel.effectFlow.collect(
            ShowContentEventCollector(
                viewModel = viewModel,
                context = context,
                keyboardController = keyboardController,
                fragmentManager = fragmentManager
            ),
        )
    }

    // The same instance must be kept across recompositions, so that unregistering removes exactly
    // the callbacks that were registered.
    val backStackListener = remember(viewModel) { BackStackListener(viewModel) }
    DisposableEffect(fragmentManager) {
        // Passing true also reports fragments nested inside this manager's fragments.
        fragmentManager.registerFragmentLifecycleCallbacks(backStackListener, true)
        BackStackListenerDisposable(manager = fragmentManager, listener = backStackListener)
    }

    // The transparent container keeps whatever is behind the auth screen visible around the
    // fragments.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        containerColor = Color.Transparent,
    ) { paddingValues ->
        val systemMasterHelper = viewModel.statusNavBarHelper
        ShowFragment(
            statusNavBarHelper = systemMasterHelper,
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            state = fragmentState,
        )
        // The dialog is placed after the page fragment and uses the manager found from this view.
        ShowDialogFragment(state = dialogState)
    }
}

@Composable
fun ShowDialogFragment(
    state: State<ShowDialog>,
) {
    // Nothing is composed while no dialog fragment is set.
    val fragment = state.value.fragment ?: return

    val currentView = LocalView.current
    val foregroundMessageManager by rememberUpdatedState(FragmentManager.findFragmentManager(currentView))

    // The isAdded check stops the same dialog from being added twice when this effect reruns for a
    // new manager.
    LaunchedEffect(key1 = fragment, key2 = foregroundMessageManager) {
        if (fragment.isAdded.not()) {
            // After state is saved, DialogFragment.show would throw on commit. The fragment is
            // added with a state-loss commit instead, so it may not survive a restore.
            if (foregroundMessageManager.isStateSaved) {
                val fragmentTransaction = foregroundMessageManager.beginTransaction()
                fragmentTransaction.add(fragment, state.value.tag)
                fragmentTransaction.commitAllowingStateLoss()
            } else {
                fragment.show(foregroundMessageManager, state.value.tag)
            }
        }
    }
}

@Composable
fun ShowFragment(
    modifier: Modifier = Modifier,
    state: State<OpenFragment>,
    statusNavBarHelper: SystemBarsHelper
) {
    val fragment = state.value.fragment ?: return
    val surfaceColor = ThemeLocals.colors.current.surface
    // Both system bars are tinted with the theme's surface color while a page fragment is shown.
    ChangeStatusAndNavBarColor(
        color = surfaceColor.toArgb(),
        navBarHelper = statusNavBarHelper
    )
    // Every page fragment goes into the container id shared on the view model. A single-top state
    // replaces the current fragment.
    AndroidFragment(
        fragment = fragment,
        containerId = SocialAuthViewModel.viewId,
        modifier = modifier,
        tag = state.value.tag,
        replace = state.value.isSingleTop,
    )
}
