package team.vk.cloud.ai.image.generation.impl.di

import android.content.Context
import coroutinesdi.IoDispatcher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import kotlinx.coroutines.CoroutineDispatcher
import ru.pelraro.cloud.feature.aiimagegeneration.dependencies.FilesRepositoryImpl
import ru.pelraro.cloud.utils.SharingUtil
import team.vk.cloud.ai.image.generation.api.domain.repository.AiGeneratedImageRepository
import team.vk.cloud.ai.image.generation.impl.data.repository.AiGeneratedImageRepositoryImpl
import team.vk.cloud.ai.image.generation.impl.data.source.local.AiGeneratedImageLocalSourceImpl
import team.vk.cloud.ai.image.generation.impl.di.dependencies.FilesRepository
import team.vk.cloud.ai.image.generation.impl.di.dependencies.TimeRepository
import team.vk.cloud.ai.image.generation.impl.domain.LoadAiGeneratedImageUseCase
import team.vk.cloud.ai.image.generation.impl.domain.SaveAiGeneratedImageToCloudUseCase
import team.vk.cloud.ai.image.generation.impl.domain.SaveImageToDeviceUseCase
import team.vk.cloud.ai.image.generation.impl.domain.ShareAiGeneratedImageUseCase
import team.vk.cloud.ai.image.generation.impl.presentation.screen.viewer.analytics.ViewerScreenAnalytics
import team.vk.cloud.core.device.storage.api.DeviceStorageImageSaver
import team.vk.cloud.core.device.storage.impl.DeviceStorageImageSaverImpl

/** Provides the generation viewer's use cases, the generated image's repository and the viewer's analytics. */
@Module
@InstallIn(ViewModelComponent::class)
internal object AiImageGenerationViewerModule {

    @Provides
    fun provideAiGeneratedImageRepository(
        context: Context,
        @IoDispatcher dispatcher: CoroutineDispatcher,
    ): AiGeneratedImageRepository = AiGeneratedImageRepositoryImpl(
        aiGeneratedImageLocalSource = AiGeneratedImageLocalSourceImpl(
            applicationContext = context,
            dispatcher = dispatcher,
        ),
    )

    @Provides
    fun provideFilesRepository(
        context: Context,
        sharingUtil: SharingUtil,
    ): FilesRepository = FilesRepositoryImpl(
        context = context,
        sharingUtil = sharingUtil,
    )

    @Provides
    fun provideDeviceStorageImageSaver(context: Context): DeviceStorageImageSaver = DeviceStorageImageSaverImpl(context)

    @Provides
    fun provideLoadAiGeneratedImageUseCase(
        aiGeneratedImageRepository: AiGeneratedImageRepository,
    ): LoadAiGeneratedImageUseCase = LoadAiGeneratedImageUseCase(
        aiGeneratedImageRepository = aiGeneratedImageRepository,
    )

    @Provides
    fun provideSaveAiGeneratedImageToCloudUseCase(
        filesRepository: FilesRepository,
        timeRepository: TimeRepository,
        aiGeneratedImageRepository: AiGeneratedImageRepository,
    ): SaveAiGeneratedImageToCloudUseCase = SaveAiGeneratedImageToCloudUseCase(
        filesRepository = filesRepository,
        timeRepository = timeRepository,
        aiGeneratedImageRepository = aiGeneratedImageRepository,
    )

    @Provides
    fun provideSaveImageToDeviceUseCase(
        deviceStorageImageSaver: DeviceStorageImageSaver,
        timeRepository: TimeRepository,
    ): SaveImageToDeviceUseCase = SaveImageToDeviceUseCase(
        deviceStorageImageSaver = deviceStorageImageSaver,
        dependencies = timeRepository,
    )

    @Provides
    fun provideShareAiGeneratedImageUseCase(
        filesRepository: FilesRepository,
    ): ShareAiGeneratedImageUseCase = ShareAiGeneratedImageUseCase(
        filesRepository = filesRepository,
    )

    @Provides
    fun provideViewerScreenAnalytics(): ViewerScreenAnalytics = ViewerScreenAnalytics()
}
