/*
 * Shows a single-line text-input modal for naming a new family album, backed by a Hilt view model
 * scoped to the current ViewModelStoreOwner. The public composable reads the loading and
 * confirm-enabled flags from the view model state and turns the modal's callbacks into view model
 * events. The caller's onDismiss and onConfirm are not called by the modal itself. They run only
 * when the view model emits a dismiss or album-created effect, and an error effect shows a short
 * toast instead.
 */
package team.vk.cloud.family.impl.albums.ui

import resources.CreateFamilyAlbumStrings
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.uikit.cloudui.compose.components.modal.CloudTextInputModal
import team.vk.cloud.family.impl.albums.presentation.CreateFamilyAlbumEffect
import team.vk.cloud.family.impl.albums.presentation.CreateFamilyAlbumEvent
import team.vk.cloud.family.impl.albums.presentation.CreateFamilyAlbumViewModel

@Composable
public fun CreateFamilyAlbumDialog(
    onConfirm: (String) -> Unit,
    onDismiss: () -> Unit
) {
    val viewModelStoreOwner = LocalViewModelStoreOwner.current
    // Fails fast with an IllegalStateException when no owner is in scope, because the view model
    // needs somewhere to be stored that outlives recomposition.
    checkNotNull(viewModelStoreOwner) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
    // Scoping to this owner returns the same instance on every recomposition, so the dialog's
    // state lasts as long as the owner does.
    val createFamilyAlbumViewModel: CreateFamilyAlbumViewModel = hiltViewModel(viewModelStoreOwner = viewModelStoreOwner)
    // State is collected only while the lifecycle is at least STARTED, and each new value
    // recomposes the layout with fresh flags.
    val viewState by createFamilyAlbumViewModel.state.collectAsStateWithLifecycle()

    SubscribeCreateFamilyAlbumsEffects(createFamilyAlbumViewModel.effects, onDismiss, onConfirm)

    CreateFamilyAlbumDialogLayout(
        isLoading = viewState.isLoading,
        isActionButtonAvailable = viewState.isActionButtonAvailable,
        onCreate = { newAlbumName ->
            createFamilyAlbumViewModel.sendEvent(CreateFamilyAlbumEvent.CreateAlbumIntent(newAlbumName))
        },
        onPickResult = { result ->
            createFamilyAlbumViewModel.sendEvent(CreateFamilyAlbumEvent.PickResultIntent(result))
        },
        onCancel = {
            createFamilyAlbumViewModel.sendEvent(CreateFamilyAlbumEvent.CancelIntent)
        }
    )
}

@Composable
private fun CreateFamilyAlbumDialogLayout(
    isLoading: Boolean,
    isActionButtonAvailable: Boolean,
    onCreate: (String) -> Unit,
    onPickResult: (String) -> Unit,
    onCancel: () -> Unit
) {
    val dialogTitle = stringResource(CreateFamilyAlbumStrings.createAlbumTitle)
    val dialogInputLabel = stringResource(CreateFamilyAlbumStrings.createAlbumHint)
    val dialogConfirmText = stringResource(CreateFamilyAlbumStrings.createAlbumConfirm)
    val dialogCancelText = stringResource(CreateFamilyAlbumStrings.createAlbumCancel)
    CloudTextInputModal(
        title = dialogTitle,
        placeholder = dialogInputLabel,
        text = "",
        buttonText = dialogConfirmText,
        maxLines = 1,
        loading = isLoading,
        confirmEnabled = isActionButtonAvailable,
        onValueChange = onCreate,
        onConfirm = onPickResult,
        onDismiss = onCancel
    )
}

// Collects one-shot effects emitted by the view model.
@Composable
private fun SubscribeCreateFamilyAlbumsEffects(
    effects: Flow<CreateFamilyAlbumEffect>,
    onDismiss: () -> Unit,
    onConfirm: (String) -> Unit
) {
    val context = LocalContext.current
    // Keyed on Unit, the collection starts once on first composition and is cancelled when the
    // dialog leaves composition. The effects flow and callbacks captured at that moment stay in
    // use even if later recompositions pass new ones.
    LaunchedEffect(Unit) {
        effects.collect { effect ->
            when (effect) {
                CreateFamilyAlbumEffect.DismissEffect -> {
                    onDismiss()
                }
                is CreateFamilyAlbumEffect.AlbumCreatedEffect -> {
                    onConfirm(effect.albumName)
                }
                CreateFamilyAlbumEffect.ShowErrorEffect -> {
                    Toast.makeText(context, CreateFamilyAlbumStrings.createAlbumError, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
