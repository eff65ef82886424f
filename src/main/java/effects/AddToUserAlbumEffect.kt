package effects

import team.vk.cloud.ai.photo.improving.api.presentation.AiPhotoImprovingButtonProvider
import team.vk.cloud.ai.photo.improving.impl.presentation.button.AiPhotoImprovingButtonProviderImpl

/** Exposes the photo-improving button implementation through its public provider interface. */
internal object AddToUserAlbumEffect {
    fun provideAiPhotoImprovingButtonProvider(
        impl: AiPhotoImprovingButtonProviderImpl,
    ): AiPhotoImprovingButtonProvider = impl
}
