/*
 * Shows a bottom action sheet that offers to turn on document recognition, driven by a view model
 * that Hilt provides. Taps on the sheet become events sent to the model, and the model's state
 * supplies only the loading flag. The model's one-off effects are collected separately and turned
 * into the caller's confirm or dismiss callbacks, or into an error toast. The sheet never calls
 * onDismiss or onConfirm itself, so the caller learns of a close only when the model emits the
 * matching effect.
 */
package team.vk.cloud.family.impl.folders.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import family.documents.FamilyDocumentsBottomSheetContent
import kotlinx.coroutines.flow.Flow
import ru.pelraro.cloud.uikit.cloudui.compose.components.CloudActionSheet
import team.vk.cloud.family.impl.folders.presentation.FamilyDocumentsRecognitionEffect
import team.vk.cloud.family.impl.folders.presentation.FamilyDocumentsRecognitionEvent
import team.vk.cloud.family.impl.folders.presentation.FamilyDocumentsRecognitionViewModel

@Composable
fun EnableFamilyDocumentsRecognitionDialog(
    onDismiss: () -> Unit = {},
    onConfirm: () -> Unit = {}
) {
    val model: FamilyDocumentsRecognitionViewModel = hiltViewModel()
    // The state is collected only while the lifecycle is at least STARTED, so the loading flag
    // keeps its last value while the screen is in the background.
    val state by model.state.collectAsStateWithLifecycle()

    // Resume is sent on every ON_RESUME, including when the user comes back from another screen,
    // not only on the first show.
    LifecycleEventEffect(event = Lifecycle.Event.ON_RESUME) {
        model.sendEvent(FamilyDocumentsRecognitionEvent.Resume)
    }

    // для закрытия дилога извне
    SubscribeFamilyDocumentsRecognitionEffects(
        effects = model.effects,
        onConfirm = onConfirm,
        onDismiss = onDismiss,
    )

    CloudActionSheet(
        onDismiss = { model.sendEvent(FamilyDocumentsRecognitionEvent.DismissDialog) },
        content = {
            FamilyDocumentsBottomSheetContent(
                contentPadding = PaddingValues(horizontal = 16.dp),
                loading = state.isLoading,
                onActionClick = { model.sendEvent(FamilyDocumentsRecognitionEvent.EnableRecognition) },
                onCloseClick = { model.sendEvent(FamilyDocumentsRecognitionEvent.DismissDialog)}
            )
        }
    )
}

@Composable
private fun SubscribeFamilyDocumentsRecognitionEffects(
    effects: Flow<FamilyDocumentsRecognitionEffect>,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    val context = LocalContext.current
    // The Unit key starts this collection once per composition and never restarts it, so later
    // changes to onConfirm, onDismiss or context are not seen by the collector.
    LaunchedEffect(Unit) {
        effects.collect(FamilyDocumentsRecognitionEffectCollector(onConfirm, onDismiss, context))
    }
}
