/*
 * Shows the family freemium or trial flow by choosing a screen from state.screen and, inside it,
 * the freemium or trial texts from state.type, with every click sent to a Hilt-provided view model
 * as a FoldersEvent. The model's uiState decides what is drawn. Its separate events flow carries
 * one-shot effects that become the caller's callbacks or an error toast. Init is sent per
 * startScreen, Resume on each ON_RESUME, and back presses go to the model, which alone decides
 * when onDismiss runs.
 */
package team.vk.cloud.family.impl.folders.ui

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.flow.Flow
import resources.FamilyIcons
import team.vk.cloud.family.api.domain.model.FamilyFreemiumConfigProvider
import team.vk.cloud.family.api.domain.model.FamilyFreemiumScreen
import team.vk.cloud.family.impl.folders.presentation.FamilyFreemiumScreenViewModel
import team.vk.cloud.family.impl.folders.presentation.FoldersEffect
import team.vk.cloud.family.impl.folders.presentation.FoldersEvent
import team.vk.cloud.family.ui.freemium.FamilyFreemiumAutouploadScreen
import team.vk.cloud.family.ui.freemium.FamilyFreemiumDetailsScreen
import team.vk.cloud.family.ui.freemium.FamilyFreemiumStartScreen

@Composable
fun FamilyFreemiumScreen(
    startScreen: FamilyFreemiumScreen,
    onOpenBillingWebView: () -> Unit,
    onPermissionRequest: () -> Unit,
    onDismiss: () -> Unit
) {
    // The model comes from the surrounding ViewModelStoreOwner, so recompositions reuse the same
    // instance and its state instead of creating a new one.
    val model: FamilyFreemiumScreenViewModel = hiltViewModel()
    // The delegate makes each read of state subscribe this composable, so a new uiState value
    // recomposes the screen choice below; collection pauses while the lifecycle is below STARTED.
    val state by model.uiState.collectAsStateWithLifecycle()

    // Keyed on startScreen, Init is sent on first composition and again only when the caller
    // passes a different value, not on every recomposition.
    LaunchedEffect(startScreen) { model.onEvent(FoldersEvent.Init(startScreen)) }
    // Fires on every ON_RESUME, including the one that follows the first composition, so the model
    // receives Resume after Init whenever the screen becomes active again.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { model.onEvent(FoldersEvent.Resume) }

    // Kept apart from uiState so that navigation and toasts are handled once per emitted effect
    // rather than replayed from state on recomposition.
    SubscribeFamilyFreemiumEffects(
        effects = model.events,
        onOpenBillingWebView = onOpenBillingWebView,
        onPermissionRequest = onPermissionRequest,
        onDismiss = onDismiss
    )

    // Intercepts every system back press while this screen is composed; nothing closes here
    // directly, the model must answer with a DismissDialog effect for onDismiss to run.
    BackHandler { model.onEvent(FoldersEvent.BackPressed) }

    when (state.screen) {
        FamilyFreemiumScreen.START -> {
            // On the start screen the two types also differ in the event sent by the main button:
            // RequestFreemium for FREEMIUM, OnActivateTrialClick for TRIAL.
            when (state.type) {
                FamilyFreemiumConfigProvider.FamilyFreemiumConfig.FreemiumType.FREEMIUM ->
                    FamilyFreemiumStartScreen(
                        title = stringResource(FamilyIcons.freemiumStartTitle),
                        description = stringResource(FamilyIcons.freemiumStartDescription),
                        buttonText = stringResource(FamilyIcons.freemiumStartButton),
                        onButtonClick = { model.onEvent(FoldersEvent.RequestFreemium) },
                        onSecondaryClick = { model.onEvent(FoldersEvent.OnDismissDialog) }
                    )
                FamilyFreemiumConfigProvider.FamilyFreemiumConfig.FreemiumType.TRIAL ->
                    FamilyFreemiumStartScreen(
                        title = stringResource(FamilyIcons.trialStartTitle),
                        description = stringResource(FamilyIcons.trialStartDescription),
                        buttonText = stringResource(FamilyIcons.trialStartButton),
                        onButtonClick = { model.onEvent(FoldersEvent.OnActivateTrialClick) },
                        onSecondaryClick = { model.onEvent(FoldersEvent.OnDismissDialog) }
                    )
            }
        }

        // Both types share the same description; only title and button text change, and clicks go
        // through the private overload at the end of the file.
        FamilyFreemiumScreen.AUTOUPLOAD -> {
            when (state.type) {
                FamilyFreemiumConfigProvider.FamilyFreemiumConfig.FreemiumType.FREEMIUM ->
                    FamilyFreemiumAutouploadScreen(
                        title = stringResource(FamilyIcons.freemiumAutouploadTitle),
                        description = stringResource(FamilyIcons.autouploadDescription),
                        buttonText = stringResource(FamilyIcons.freemiumAutouploadButton),
                        model = model
                    )
                FamilyFreemiumConfigProvider.FamilyFreemiumConfig.FreemiumType.TRIAL ->
                    FamilyFreemiumAutouploadScreen(
                        title = stringResource(FamilyIcons.trialAutouploadTitle),
                        description = stringResource(FamilyIcons.autouploadDescription),
                        buttonText = stringResource(FamilyIcons.trialAutouploadButton),
                        model = model
                    )
            }
        }

        // Reuses the autoupload composable and its button texts, but with its own title and
        // description per type, so clicks behave exactly as on AUTOUPLOAD.
        FamilyFreemiumScreen.AUTOUPLOAD_OVERSIZE -> {
            when (state.type) {
                FamilyFreemiumConfigProvider.FamilyFreemiumConfig.FreemiumType.FREEMIUM ->
                    FamilyFreemiumAutouploadScreen(
                        title = stringResource(FamilyIcons.freemiumOversizeTitle),
                        description = stringResource(FamilyIcons.freemiumOversizeDescription),
                        buttonText = stringResource(FamilyIcons.freemiumAutouploadButton),
                        model = model
                    )
                FamilyFreemiumConfigProvider.FamilyFreemiumConfig.FreemiumType.TRIAL ->
                    FamilyFreemiumAutouploadScreen(
                        title = stringResource(FamilyIcons.trialOversizeTitle),
                        description = stringResource(FamilyIcons.trialOversizeDescription),
                        buttonText = stringResource(FamilyIcons.trialAutouploadButton),
                        model = model
                    )
            }
        }

        // Resource ids are passed unresolved here, unlike the other branches, and both types close
        // with the same CloseDetails event.
        FamilyFreemiumScreen.DETAILS -> {
            when (state.type) {
                FamilyFreemiumConfigProvider.FamilyFreemiumConfig.FreemiumType.FREEMIUM ->
                    FamilyFreemiumDetailsScreen(
                        firstValueRes = FamilyIcons.freemiumDetailsTitle,
                        secondValueRes = FamilyIcons.freemiumDetailsDescription,
                        onClick = { model.onEvent(FoldersEvent.CloseDetails) }
                    )
                FamilyFreemiumConfigProvider.FamilyFreemiumConfig.FreemiumType.TRIAL ->
                    FamilyFreemiumDetailsScreen(
                        firstValueRes = FamilyIcons.trialDetailsTitle,
                        secondValueRes = FamilyIcons.trialDetailsDescription,
                        onClick = { model.onEvent(FoldersEvent.CloseDetails) }
                    )
            }
        }
    }
}

@Composable
private fun SubscribeFamilyFreemiumEffects(
    effects: Flow<FoldersEffect>,
    onOpenBillingWebView: () -> Unit,
    onPermissionRequest: () -> Unit,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current

    // Collected once for the whole time the screen is in composition
    LaunchedEffect(Unit) {
        // The effect is keyed on Unit, so the callbacks and context captured at first composition
        // stay in use for its whole life; new lambda instances passed later are not picked up.
        effects.collect {
            when (it) {
                FoldersEffect.OpenBillingWebView -> onOpenBillingWebView()
                FoldersEffect.OpenPermissionRequest -> onPermissionRequest()
                FoldersEffect.DismissDialog -> onDismiss()
                // The message is resolved from resources each time an error arrives, so a
                // configuration change between errors yields the current locale's text.
                FoldersEffect.ShowError -> Toast.makeText(
                    context,
                    context.getString(FamilyIcons.errorMessage),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }
}

/**
 * Differs from the imported FamilyFreemiumAutouploadScreen only by taking the model instead of
 * callbacks, so the call below resolves to the imported one; it fixes the button to
 * RequestAutouploadPermissions, item taps to OpenDetails and close to OnDismissDialog for both
 * autoupload branches.
 */
@Composable
private fun FamilyFreemiumAutouploadScreen(
    title: String,
    description: String,
    buttonText: String,
    model: FamilyFreemiumScreenViewModel
) = FamilyFreemiumAutouploadScreen(
    title = title,
    description = description,
    buttonText = buttonText,
    onButtonClick = { model.onEvent(FoldersEvent.RequestAutouploadPermissions) },
    onItemClick = { model.onEvent(FoldersEvent.OpenDetails) },
    onCloseClick = { model.onEvent(FoldersEvent.OnDismissDialog) }
)
