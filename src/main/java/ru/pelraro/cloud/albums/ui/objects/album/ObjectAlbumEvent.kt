/*
 * User inputs: a back press, or a Context used to open the recycle bin.
 */
package ru.pelraro.cloud.albums.ui.objects.album

import android.content.Context
import team.vk.cloud.core.arch.viewmodel.UiEvent

sealed interface ObjectAlbumEvent : UiEvent {
    data object OnBackPressed : ObjectAlbumEvent

    class ContextEvent(val context: Context) : ObjectAlbumEvent
}
