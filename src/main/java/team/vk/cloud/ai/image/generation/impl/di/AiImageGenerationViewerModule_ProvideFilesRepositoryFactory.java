package team.vk.cloud.ai.image.generation.impl.di;

import android.content.Context;
import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;
import javax.annotation.processing.Generated;
import ru.pelraro.cloud.utils.SharingUtil;
import team.vk.cloud.ai.image.generation.impl.di.dependencies.FilesRepository;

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
public final class AiImageGenerationViewerModule_ProvideFilesRepositoryFactory implements Factory<FilesRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<SharingUtil> sharingUtilProvider;

  public AiImageGenerationViewerModule_ProvideFilesRepositoryFactory(
      Provider<Context> contextProvider, Provider<SharingUtil> sharingUtilProvider) {
    this.contextProvider = contextProvider;
    this.sharingUtilProvider = sharingUtilProvider;
  }

  @Override
  public FilesRepository get() {
    return provideFilesRepository(contextProvider.get(), sharingUtilProvider.get());
  }

  public static AiImageGenerationViewerModule_ProvideFilesRepositoryFactory create(
      Provider<Context> contextProvider, Provider<SharingUtil> sharingUtilProvider) {
    return new AiImageGenerationViewerModule_ProvideFilesRepositoryFactory(contextProvider, sharingUtilProvider);
  }

  public static FilesRepository provideFilesRepository(Context context, SharingUtil sharingUtil) {
    return Preconditions.checkNotNullFromProvides(AiImageGenerationViewerModule.INSTANCE.provideFilesRepository(context, sharingUtil));
  }
}
