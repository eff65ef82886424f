package ru.pelraro.cloud.di.module.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class StartViewModelsModule_ProvideCSATRepositoryFactory implements Factory<ru.pelraro.cloud.csat.domain.repository.CSATRepository> {
  private final dagger.internal.Provider<ru.pelraro.cloud.csat.data.api.CSATApi> cSATApiProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.csat.data.db.dao.SurveyDao> surveyDaoProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private StartViewModelsModule_ProvideCSATRepositoryFactory(dagger.internal.Provider<ru.pelraro.cloud.csat.data.api.CSATApi> cSATApiProvider, dagger.internal.Provider<ru.pelraro.cloud.csat.data.db.dao.SurveyDao> surveyDaoProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider) {
    this.cSATApiProvider = cSATApiProvider;
    this.surveyDaoProvider = surveyDaoProvider;
    this.providerProvider = providerProvider;
  }

  @Override
  public ru.pelraro.cloud.csat.domain.repository.CSATRepository get() {
    return provideCSATRepository(cSATApiProvider.get(), surveyDaoProvider.get(), providerProvider.get());
  }

  public static ru.pelraro.cloud.csat.domain.repository.CSATRepository provideCSATRepository(ru.pelraro.cloud.csat.data.api.CSATApi cSATApi, ru.pelraro.cloud.csat.data.db.dao.SurveyDao surveyDao, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.di.module.viewmodel.StartViewModelsModule.INSTANCE.provideCSATRepository(cSATApi, surveyDao, provider));
  }
}
