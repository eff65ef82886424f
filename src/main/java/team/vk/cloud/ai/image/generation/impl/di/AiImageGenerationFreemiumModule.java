package team.vk.cloud.ai.image.generation.impl.di;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import team.vk.cloud.ai.image.generation.impl.presentation.screen.freemium.analytics.FreemiumScreenAnalytics;

/**
 * Provides the generation limit screen's analytics.
 */
@Module
@InstallIn(ViewModelComponent.class)
public final class AiImageGenerationFreemiumModule {
    private AiImageGenerationFreemiumModule() {
    }

    @Provides
    static FreemiumScreenAnalytics provideFreemiumScreenAnalytics() {
        return new FreemiumScreenAnalytics();
    }
}
