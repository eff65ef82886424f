/*
 * An empty UiState type with no fields, so every instance carries no data.
 */
package ru.pelraro.cloud.albums.ui.user.adding

import team.vk.cloud.core.arch.viewmodel.UiState

class AddToUserAlbumNoOpEvent : UiState
