/*
 * Composables that collect the object-album screen's effect flows in coroutines scoped to the
 * composition, each flow with its matching collector.
 */
package ru.pelraro.cloud.albums.ui.objects.album

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import ru.pelraro.cloud.albums.ui.user.adding.AddToUserAlbumEvent
import ru.pelraro.cloud.mediafile.ui.FileGridEffect

@Composable
fun ObjectAlbumEffects(effects: Flow<ObjectAlbumEffect>) {
  val context = LocalContext.current
  // Keyed on Unit, so collection starts once on entering composition and is cancelled on leaving
  // it; a different effects flow passed later does not restart it.
  LaunchedEffect(Unit) {
    effects.collect(ObjectAlbumEffectCollector(context))
  }
}

@Composable
fun ObjectAlbumFileGridEffects(
  effects: Flow<FileGridEffect>,
  addedEffects: Flow<AddToUserAlbumEvent> = emptyFlow(),
  snackbarHostState: SnackbarHostState,
  onAction: (ObjectAlbumEvent) -> Unit = {}
) {
  val context = LocalContext.current

  LaunchedEffect(Unit) {
    effects.collect(FileGridEffectCollector(context, snackbarHostState, onAction))
  }

  // A separate effect lets both flows collect at the same time; the default empty flow finishes at
  // once.
  LaunchedEffect(Unit) {
    addedEffects.collect(AlbumAddedEffectCollector(context, snackbarHostState))
  }
}
