package ru.pelraro.cloud.di.module.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StartViewModelsModule_ProvideRecommendationRepoFactory implements Factory<ru.pelraro.cloud.offer.model.RecommendationRepo> {
  private final dagger.internal.Provider<ru.pelraro.cloud.data.api.retrofit.RecommendationService> recommendationServiceProvider;

  private StartViewModelsModule_ProvideRecommendationRepoFactory(dagger.internal.Provider<ru.pelraro.cloud.data.api.retrofit.RecommendationService> recommendationServiceProvider) {
    this.recommendationServiceProvider = recommendationServiceProvider;
  }

  @Override
  public ru.pelraro.cloud.offer.model.RecommendationRepo get() {
    return provideRecommendationRepo(recommendationServiceProvider.get());
  }

  public static ru.pelraro.cloud.offer.model.RecommendationRepo provideRecommendationRepo(ru.pelraro.cloud.data.api.retrofit.RecommendationService recommendationService) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.di.module.viewmodel.StartViewModelsModule.INSTANCE.provideRecommendationRepo(recommendationService));
  }
}
