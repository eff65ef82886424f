package team.vk.cloud.ai.image.generation.impl.di;

import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewModelComponent;
import team.vk.cloud.ai.image.generation.impl.presentation.screen.styles.analytics.StylesScreenAnalytics;

/**
 * Provides the styles screen's analytics.
 */
@Module
@InstallIn(ViewModelComponent.class)
public final class AiImageGenerationStylesModule {
    private AiImageGenerationStylesModule() {
    }

    @Provides
    static StylesScreenAnalytics provideStylesScreenAnalytics() {
        return new StylesScreenAnalytics();
    }
}
