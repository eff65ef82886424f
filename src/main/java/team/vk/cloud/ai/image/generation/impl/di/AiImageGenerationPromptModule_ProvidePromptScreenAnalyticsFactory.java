package team.vk.cloud.ai.image.generation.impl.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import team.vk.cloud.ai.image.generation.impl.presentation.screen.prompt.analytics.PromptScreenAnalytics;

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
public final class AiImageGenerationPromptModule_ProvidePromptScreenAnalyticsFactory implements Factory<PromptScreenAnalytics> {
  @Override
  public PromptScreenAnalytics get() {
    return providePromptScreenAnalytics();
  }

  public static AiImageGenerationPromptModule_ProvidePromptScreenAnalyticsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PromptScreenAnalytics providePromptScreenAnalytics() {
    return Preconditions.checkNotNullFromProvides(AiImageGenerationPromptModule.INSTANCE.providePromptScreenAnalytics());
  }

  private static final class InstanceHolder {
    static final AiImageGenerationPromptModule_ProvidePromptScreenAnalyticsFactory INSTANCE = new AiImageGenerationPromptModule_ProvidePromptScreenAnalyticsFactory();
  }
}
