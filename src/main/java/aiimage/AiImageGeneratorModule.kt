package aiimage

import dagger.Module
import dagger.Provides
import team.vk.cloud.ai.image.generation.api.data.source.remote.AiImageGeneratorRemoteSource
import team.vk.cloud.ai.image.generation.impl.data.source.remote.AiImageGeneratorRemoteSourceImpl

/** Provides the image generation remote source as its implementation (see [AiImageGeneratorRemoteSourceFactory]). */
@Module
internal object AiImageGeneratorModule {

    @Provides
    fun provideSource(impl: AiImageGeneratorRemoteSourceImpl): AiImageGeneratorRemoteSource = impl
}
