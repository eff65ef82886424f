/*
 * Renders the upload info block from the view model's state and turns its clicks into screen
 * events. It sends a Resume event on every ON_RESUME of the current lifecycle owner and hands
 * one-shot effects to a collector that acts on the hosting activity. The activity is found by
 * unwrapping the composition's context and is passed in events inside a WeakReference. The view
 * model's theme provider sets the dark-theme flag, which drives both AppTheme and the permissions
 * dialog. The hideBanner flag can replace a Banner state with None before it is rendered and
 * reported.
 */
package team.vk.cloud.upload.ui.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.uikit.config.isDarkThemeState
import team.vk.cloud.upload.ui.presentation.UploadEffect
import team.vk.cloud.upload.ui.presentation.UploadInfoBlockViewModel
import team.vk.cloud.upload.ui.presentation.UploadScreenEvent
import team.vk.cloud.upload.ui.presentation.UploadScreenState
import theme2.AppTheme
import java.lang.ref.WeakReference

@Composable
fun UploadInfoBlock(
    modifier: Modifier = Modifier,
    hideBanner: Boolean = false,
    model: UploadInfoBlockViewModel = hiltViewModel(),
) {
    // Collection follows the lifecycle, so state updates stop arriving while the owner is below
    // STARTED.
    val uiState by model.state.collectAsStateWithLifecycle()
    // This is null when no Activity wraps the context. Effects and events then get a null activity
    // or an empty reference.
    val activity = LocalContext.current.findActivity()
    val darkThemeEnabled = model.themeProvider.isDarkThemeState()

    // если включён флаг hideBanner и состояние Banner — показываем None, иначе uiState как есть
    val stateToRender = if (hideBanner && uiState is UploadScreenState.Banner) {
        // For example, hideBanner = true with a Banner state renders and reports None, while any
        // other state passes through unchanged.
        UploadScreenState.None
    } else {
        uiState
    }

    // Send state display event when the type of the rendered state changes
    LaunchedEffect(stateToRender::class) {
        // The effect restarts only when the state's class changes. A new Banner with different
        // data after an earlier Banner is therefore not reported again.
        model.showState(stateToRender)
    }

    // На ON_RESUME отправляем событие Resume
    ObserveLifecycle(onResume = { model.sendEvent(UploadScreenEvent.Resume) })

    // Сбор эффектов
    UploadInfoBlockEffects(model.effects, activity, darkThemeEnabled)

    AppTheme(darkThemeEnabled) {
        UploadInfoBlockContent(
            uiState = stateToRender,
            onContentClick = { model.sendEvent(UploadScreenEvent.ClickOnBlock) },
            onCloseClick = { model.sendEvent(UploadScreenEvent.ClickOnClose) },
            clickOnDetails = { model.sendEvent(UploadScreenEvent.ClickOnDetails(WeakReference(activity))) },
            clickOnPermissions = { model.sendEvent(UploadScreenEvent.ClickOnPermissions) },
            onSettingsClick = { model.sendEvent(UploadScreenEvent.ClickOnSettings(WeakReference(activity))) },
            onOpenPaywallClick = { url ->
                model.sendEvent(
                    UploadScreenEvent.ClickOnOpenQuotaPaywall(WeakReference(activity), url)
                )
            },
            modifier = modifier,
        )
    }
}

@Composable
private fun UploadInfoBlockEffects(
    effects: Flow<UploadEffect>,
    activity: Activity?,
    darkThemeEnabled: Boolean,
) {
    // Changing the activity or the theme cancels the running collection and starts a new
    // collector, so effects always act on the current values.
    LaunchedEffect(effects, activity, darkThemeEnabled) {
        effects.collect(StoragePermissionEffectCollector(activity, darkThemeEnabled))
    }
}

@Composable
private fun ObserveLifecycle(onResume: () -> Unit) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // The observer is registered for each lifecycle owner, and ObserverDisposable removes it when
    // the owner changes or the block leaves composition.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                onResume()
            }
        }
        // A newly added observer is brought up to the current lifecycle state, so ON_RESUME fires
        // at once if the owner is already resumed.
        lifecycleOwner.lifecycle.addObserver(observer)
        ObserverDisposable(lifecycleOwner, observer)
    }
}

// Walks the ContextWrapper chain up to the hosting Activity, if any
fun Context.findActivity(): Activity? {
    var context = this
    while (context is ContextWrapper) {
        // An Activity is itself a ContextWrapper, so it is checked before unwrapping. The loop
        // ends with null once a base context is no longer a wrapper.
        if (context is Activity) {
            return context
        }
        context = context.baseContext
    }
    return null
}
