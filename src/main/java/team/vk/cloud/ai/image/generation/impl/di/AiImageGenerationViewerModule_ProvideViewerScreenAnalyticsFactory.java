package team.vk.cloud.ai.image.generation.impl.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import team.vk.cloud.ai.image.generation.impl.presentation.screen.viewer.analytics.ViewerScreenAnalytics;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@Generated(
    value = "dagger.internal.codegen.ComponentProcessor",
    comments = "https://dagger.dev"
)
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation",
    "nullness:initialization.field.uninitialized"
})
public final class AiImageGenerationViewerModule_ProvideViewerScreenAnalyticsFactory implements Factory<ViewerScreenAnalytics> {
  @Override
  public ViewerScreenAnalytics get() {
    return provideViewerScreenAnalytics();
  }

  public static AiImageGenerationViewerModule_ProvideViewerScreenAnalyticsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ViewerScreenAnalytics provideViewerScreenAnalytics() {
    return Preconditions.checkNotNullFromProvides(AiImageGenerationViewerModule.INSTANCE.provideViewerScreenAnalytics());
  }

  private static final class InstanceHolder {
    static final AiImageGenerationViewerModule_ProvideViewerScreenAnalyticsFactory INSTANCE = new AiImageGenerationViewerModule_ProvideViewerScreenAnalyticsFactory();
  }
}
