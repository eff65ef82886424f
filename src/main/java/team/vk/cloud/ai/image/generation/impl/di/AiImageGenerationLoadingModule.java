package team.vk.cloud.ai.image.generation.impl.di;

import app.aiimage.di.PromoDataStoreModule;
import app.network7.AiImageGenerationDependencies;
import coroutinesdi.IoDispatcher;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import imagegen.api.ImageGenerationApi;
import kotlinx.coroutines.CoroutineDispatcher;
import team.vk.cloud.ai.image.generation.api.data.source.remote.AiImageGeneratorRemoteSource;
import team.vk.cloud.ai.image.generation.api.domain.repository.AiGeneratedImageRepository;
import team.vk.cloud.ai.image.generation.api.domain.repository.AiImageGenerationRepository;
import team.vk.cloud.ai.image.generation.impl.data.repository.AiImageGenerationRepositoryImpl;
import team.vk.cloud.ai.image.generation.impl.data.source.remote.AiImageGeneratorRemoteSourceImpl;
import team.vk.cloud.ai.image.generation.impl.domain.AiImageInteractor;
import team.vk.cloud.ai.image.generation.impl.domain.GenerateImageUseCase;
import team.vk.cloud.ai.image.generation.impl.domain.LoadingProgressUseCase;
import team.vk.cloud.ai.image.generation.impl.domain.SaveImageUseCase;
import team.vk.cloud.ai.image.generation.impl.presentation.screen.loading.analytics.LoadingScreenAnalytics;

/**
 * Provides the loading screen's generation (the generation API, its remote source and repository),
 * the saving of the generated image, the timed progress and the screen's analytics.
 */
@Module
@InstallIn(ViewModelComponent.class)
public final class AiImageGenerationLoadingModule {
    private AiImageGenerationLoadingModule() {
    }

    @Provides
    static ImageGenerationApi provideImageGenerationApi(AiImageGenerationDependencies dependencies) {
        return PromoDataStoreModule.INSTANCE.createPromoApi(dependencies);
    }

    @Provides
    static AiImageGeneratorRemoteSource provideAiImageGeneratorRemoteSource(ImageGenerationApi api) {
        return new AiImageGeneratorRemoteSourceImpl(api);
    }

    @Provides
    static AiImageGenerationRepository provideAiImageGenerationRepository(AiImageGeneratorRemoteSource remoteSource) {
        return new AiImageGenerationRepositoryImpl(remoteSource);
    }

    @Provides
    static GenerateImageUseCase provideGenerateImageUseCase(
            @IoDispatcher CoroutineDispatcher ioDispatcher,
            AiImageGenerationRepository aiImageGenerationRepository) {
        return new GenerateImageUseCase(ioDispatcher, aiImageGenerationRepository);
    }

    @Provides
    static SaveImageUseCase provideSaveImageUseCase(
            @IoDispatcher CoroutineDispatcher ioDispatcher,
            AiGeneratedImageRepository aiGeneratedImageRepository) {
        return new SaveImageUseCase(ioDispatcher, aiGeneratedImageRepository);
    }

    @Provides
    static AiImageInteractor provideAiImageInteractor(
            GenerateImageUseCase generateImageUseCase,
            SaveImageUseCase saveImageUseCase) {
        return new AiImageInteractor(generateImageUseCase, saveImageUseCase);
    }

    @Provides
    static LoadingProgressUseCase provideLoadingProgressUseCase(@IoDispatcher CoroutineDispatcher ioDispatcher) {
        return new LoadingProgressUseCase(ioDispatcher);
    }

    @Provides
    static LoadingScreenAnalytics provideLoadingScreenAnalytics() {
        return new LoadingScreenAnalytics();
    }
}
