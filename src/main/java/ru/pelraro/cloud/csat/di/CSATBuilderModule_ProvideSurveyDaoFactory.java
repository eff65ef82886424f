/*
 * Supplies a SurveyDao by resolving a SurveyDb and asking the module's provideSurveyDao for its
 * DAO.
 */
package ru.pelraro.cloud.csat.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.csat.data.db.SurveyDb;
import ru.pelraro.cloud.csat.data.db.dao.SurveyDao;

public final class CSATBuilderModule_ProvideSurveyDaoFactory implements Factory<SurveyDao> {
  private final CSATBuilderModule module;

  private final Provider<SurveyDb> dbProvider;

  private CSATBuilderModule_ProvideSurveyDaoFactory(CSATBuilderModule module,
      Provider<SurveyDb> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public SurveyDao get() {
    return provideSurveyDao(module, dbProvider.get());
  }

  public static SurveyDao provideSurveyDao(CSATBuilderModule module, SurveyDb db) {
    // Throws if the module returns null; no result is cached between get calls.
    return Preconditions.checkNotNullFromProvides(module.provideSurveyDao(db));
  }
}
