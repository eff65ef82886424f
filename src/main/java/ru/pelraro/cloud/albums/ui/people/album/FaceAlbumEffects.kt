/*
 * Composables that collect screen effect flows for as long as they stay in composition. Each flow
 * goes to a collector that uses the current Android context.
 */
package ru.pelraro.cloud.albums.ui.people.album

import android.content.Context
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumEvent
import ru.pelraro.cloud.mediafile.ui.FileGridEffect

@Composable
fun FaceAlbumEffects(
    effects: Flow<FaceAlbumEvent>,
    snackbarHostState: SnackbarHostState
) {
    val context: Context = LocalContext.current
    // Keyed on Unit, this starts once and ignores later changes to its parameters, so the
    // collector keeps the values it first captured.
    LaunchedEffect(Unit) {
        effects.collect(FaceAlbumEffectCollector(context, snackbarHostState))
    }
}

@Composable
fun FileGridEffects(
    effects: Flow<FileGridEffect>,
    addingEffects: Flow<AddToUserAlbumEvent> = emptyFlow(),
    snackbarHostState: SnackbarHostState,
    onAction: (FaceAlbumAction) -> Unit = {_ -> },
) {
    val context: Context = LocalContext.current
    // Each flow gets its own LaunchedEffect because collect suspends until its flow completes; in
    // one coroutine the adding flow would wait behind an open grid flow. The emptyFlow default
    // completes at once.
    LaunchedEffect(Unit) {
        effects.collect(GridEffectCollector(context, snackbarHostState, onAction))
    }
    LaunchedEffect(Unit) {
        addingEffects.collect(AddingEffectCollector(context, snackbarHostState))
    }
}
