package ru.pelraro.cloud.csat.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CSATBuilderModule_CreateSurveyDbFactory implements Factory<ru.pelraro.cloud.csat.data.db.SurveyDb> {
  private final ru.pelraro.cloud.csat.di.CSATBuilderModule module;

  private final dagger.internal.Provider<android.content.Context> contextProvider;

  private CSATBuilderModule_CreateSurveyDbFactory(ru.pelraro.cloud.csat.di.CSATBuilderModule module, dagger.internal.Provider<android.content.Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ru.pelraro.cloud.csat.data.db.SurveyDb get() {
    return createSurveyDb(module, contextProvider.get());
  }

  public static ru.pelraro.cloud.csat.data.db.SurveyDb createSurveyDb(ru.pelraro.cloud.csat.di.CSATBuilderModule instance, android.content.Context context) {
    return Preconditions.checkNotNullFromProvides(instance.createSurveyDb(context));
  }
}
