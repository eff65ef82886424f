/*
 * One-shot face grid effects that FaceGridEffectCollector turns into snackbars; the counts in
 * FacesDeleted, FacesMerged and DeleteFacesError pick singular or plural wording.
 */
package ru.pelraro.cloud.albums.ui.people.grid

import team.vk.cloud.core.arch.viewmodel.UiEffect

sealed interface FaceGridEffect : UiEffect {
    data object AlbumDeleted : FaceGridEffect
    class FacesUpdated(private val count: Int) : FaceGridEffect
    class FacesDeleted(val count: Int) : FaceGridEffect
    class FacesMerged(val count: Int) : FaceGridEffect
    class DeleteFacesError(val count: Int) : FaceGridEffect
    data object MergeFacesError : FaceGridEffect
}
