/*
 * The only event type of the local album view model, which ignores it.
 */
package ru.pelraro.cloud.albums.ui.local

import team.vk.cloud.core.arch.viewmodel.UiEvent

object LocalAlbumEvent : UiEvent
