package team.vk.cloud.ai.image.generation.impl.di;

import app.loading2.SuspendLoader;
import async.api.AsyncProvider;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.components.SingletonComponent;
import dagger.multibindings.IntoSet;
import team.vk.cloud.ai.image.generation.api.domain.AiImageGenerationPromoShowedUseCase;
import team.vk.cloud.ai.image.generation.api.domain.ShouldShowAiImageGenerationPromoUseCase;
import team.vk.cloud.ai.image.generation.impl.domain.promo.AiGenerationAlbumsSynolioPromoProviderInteractorImpl;
import team.vk.cloud.ai.image.generation.impl.domain.promo.AiGenerationCtaSynolioPromoProviderInteractorImpl;

/**
 * Adds the generation promo's albums infoblock provider to the albums screen's set of promo providers,
 * and its CTA provider to the CTA menu's set (CtaFabViewModel).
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

    @Provides
    @IntoSet
    static SuspendLoader provideCtaSynolioPromoProvider(
            ShouldShowAiImageGenerationPromoUseCase shouldShowAiImageGenerationPromoUseCase,
            AiImageGenerationPromoShowedUseCase aiImageGenerationPromoShowedUseCase) {
        return new AiGenerationCtaSynolioPromoProviderInteractorImpl(shouldShowAiImageGenerationPromoUseCase,
                aiImageGenerationPromoShowedUseCase);
    }
}
