package team.vk.cloud.family.impl.albums.presentation

import team.vk.cloud.core.arch.viewmodel.UiEffect

internal sealed interface CreateFamilyAlbumEffect : UiEffect {
    data object DismissEffect : CreateFamilyAlbumEffect
    data class AlbumCreatedEffect(val albumName: String) : CreateFamilyAlbumEffect
    data object ShowErrorEffect : CreateFamilyAlbumEffect
}
