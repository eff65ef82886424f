package team.vk.cloud.ai.image.generation.impl.di;

import android.content.Context;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import kotlinx.coroutines.CoroutineDispatcher;
import team.vk.cloud.ai.image.generation.api.domain.repository.AiGeneratedImageRepository;

@ScopeMetadata
@QualifierMetadata("coroutinesdi.IoDispatcher")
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
public final class AiImageGenerationViewerModule_ProvideAiGeneratedImageRepositoryFactory implements Factory<AiGeneratedImageRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public AiImageGenerationViewerModule_ProvideAiGeneratedImageRepositoryFactory(
      Provider<Context> contextProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    this.contextProvider = contextProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AiGeneratedImageRepository get() {
    return provideAiGeneratedImageRepository(contextProvider.get(), dispatcherProvider.get());
  }

  public static AiImageGenerationViewerModule_ProvideAiGeneratedImageRepositoryFactory create(
      Provider<Context> contextProvider, Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AiImageGenerationViewerModule_ProvideAiGeneratedImageRepositoryFactory(contextProvider, dispatcherProvider);
  }

  public static AiGeneratedImageRepository provideAiGeneratedImageRepository(Context context,
      CoroutineDispatcher dispatcher) {
    return Preconditions.checkNotNullFromProvides(AiImageGenerationViewerModule.INSTANCE.provideAiGeneratedImageRepository(context, dispatcher));
  }
}
