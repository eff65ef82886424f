/*
 * Fixes the state, action and effect types of BaseViewModel for the face album screen.
 */
package ru.pelraro.cloud.albums.ui.people.album

import team.vk.cloud.core.arch.viewmodel.BaseViewModel

abstract class FaceAlbumViewModel : BaseViewModel<ViewState, FaceAlbumAction, FaceAlbumEvent>()
