package ru.pelraro.cloud.di.module.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StartViewModelsModule_ProvideSurveyUseCaseFactory implements Factory<ru.pelraro.cloud.csat.domain.usecase.SurveyUseCase> {
  private final dagger.internal.Provider<ru.pelraro.cloud.csat.domain.repository.CSATRepository> cSATRepositoryProvider;

  private StartViewModelsModule_ProvideSurveyUseCaseFactory(dagger.internal.Provider<ru.pelraro.cloud.csat.domain.repository.CSATRepository> cSATRepositoryProvider) {
    this.cSATRepositoryProvider = cSATRepositoryProvider;
  }

  @Override
  public ru.pelraro.cloud.csat.domain.usecase.SurveyUseCase get() {
    return provideSurveyUseCase(cSATRepositoryProvider.get());
  }

  public static ru.pelraro.cloud.csat.domain.usecase.SurveyUseCase provideSurveyUseCase(ru.pelraro.cloud.csat.domain.repository.CSATRepository cSATRepository) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.di.module.viewmodel.StartViewModelsModule.INSTANCE.provideSurveyUseCase(cSATRepository));
  }
}
