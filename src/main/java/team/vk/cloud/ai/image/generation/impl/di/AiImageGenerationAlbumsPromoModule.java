package team.vk.cloud.ai.image.generation.impl.di;

import async.api.AsyncProvider;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoSet;
import team.vk.cloud.ai.image.generation.api.domain.AiImageGenerationPromoShowedUseCase;
import team.vk.cloud.ai.image.generation.api.domain.ShouldShowAiImageGenerationPromoUseCase;
import team.vk.cloud.ai.image.generation.impl.domain.promo.AiGenerationAlbumsSynolioPromoProviderInteractorImpl;

/**
 * Adds the generation promo's albums infoblock provider to the albums screen's set of promo providers.
 */
@Module
@InstallIn(SingletonComponent.class)
public final class AiImageGenerationAlbumsPromoModule {
    private AiImageGenerationAlbumsPromoModule() {
    }

    @Provides
    @IntoSet
    static AsyncProvider provideAlbumsSynolioPromoProvider(
            ShouldShowAiImageGenerationPromoUseCase shouldShowAiImageGenerationPromoUseCase,
            AiImageGenerationPromoShowedUseCase aiImageGenerationPromoShowedUseCase) {
        return new AiGenerationAlbumsSynolioPromoProviderInteractorImpl(shouldShowAiImageGenerationPromoUseCase,
                aiImageGenerationPromoShowedUseCase);
    }
}
