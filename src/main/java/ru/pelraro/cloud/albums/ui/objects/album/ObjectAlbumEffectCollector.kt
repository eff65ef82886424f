/*
 * Closes the hosting screen in response to object-album effects: emit passes each effect to
 * handleEffect, which finishes with an OK result after the object is deleted and finishes plainly
 * when asked to close the screen.
 */
package ru.pelraro.cloud.albums.ui.objects.album

import android.content.Context
import kotlinx.coroutines.flow.FlowCollector
import ru.pelraro.cloud.albums.ui.common.finishActivity
import ru.pelraro.cloud.albums.ui.common.finishActivityWithOk

/**
 * Обрабатывает эффекты экрана объекта альбома.
 */
internal class ObjectAlbumEffectCollector(private val context: Context) :
  FlowCollector<ObjectAlbumEffect> {

  override suspend fun emit(value: ObjectAlbumEffect) {
    handleEffect(value)
  }

  private suspend fun handleEffect(effect: ObjectAlbumEffect) {
    when (effect) {
      is ObjectAlbumEffect.ObjectDeleted -> context.finishActivityWithOk()
      is ObjectAlbumEffect.CloseScreen   -> finishActivity(context)
    }
  }
}
