package ru.pelraro.cloud.feature.aiimagegeneration.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AiLibraryDependenciesModule_ProvideAiLibraryDependenciesFactory implements Factory<team.vk.cloud.ai.image.generation.impl.di.dependencies.AiLibraryDependencies> {
  private AiLibraryDependenciesModule_ProvideAiLibraryDependenciesFactory() {
  }

  @Override
  public team.vk.cloud.ai.image.generation.impl.di.dependencies.AiLibraryDependencies get() {
    return provideAiLibraryDependencies();
  }

  public static AiLibraryDependenciesModule_ProvideAiLibraryDependenciesFactory create() {
    return new AiLibraryDependenciesModule_ProvideAiLibraryDependenciesFactory();
  }

  public static team.vk.cloud.ai.image.generation.impl.di.dependencies.AiLibraryDependencies provideAiLibraryDependencies() {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.feature.aiimagegeneration.di.AiLibraryDependenciesModule.INSTANCE.provideAiLibraryDependencies());
  }
}
