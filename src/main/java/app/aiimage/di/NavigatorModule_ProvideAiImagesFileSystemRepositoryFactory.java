package app.aiimage.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NavigatorModule_ProvideAiImagesFileSystemRepositoryFactory implements Factory<team.vk.cloud.ai.image.generation.api.domain.repository.AiImagesFileSystemRepository> {
  private NavigatorModule_ProvideAiImagesFileSystemRepositoryFactory() {
  }

  @Override
  public team.vk.cloud.ai.image.generation.api.domain.repository.AiImagesFileSystemRepository get() {
    return provideAiImagesFileSystemRepository();
  }

  public static team.vk.cloud.ai.image.generation.api.domain.repository.AiImagesFileSystemRepository provideAiImagesFileSystemRepository() {
    return Preconditions.checkNotNullFromProvides(app.aiimage.di.NavigatorModule.INSTANCE.provideAiImagesFileSystemRepository());
  }
}
