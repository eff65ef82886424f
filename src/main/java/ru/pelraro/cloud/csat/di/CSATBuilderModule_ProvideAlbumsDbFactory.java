/*
 * Supplies a SurveyDb. get resolves a Context and passes it with the module to provideAlbumsDb,
 * which calls createSurveyDb and throws if the module returns null.
 */
package ru.pelraro.cloud.csat.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.csat.data.db.SurveyDb;

public final class CSATBuilderModule_ProvideAlbumsDbFactory implements Factory<SurveyDb> {
  private final CSATBuilderModule module;

  private final Provider<Context> contextProvider;

  private CSATBuilderModule_ProvideAlbumsDbFactory(CSATBuilderModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SurveyDb get() {
    // Each call runs the module method again, because nothing here caches the database.
    return provideAlbumsDb(module, contextProvider.get());
  }

  public static SurveyDb provideAlbumsDb(CSATBuilderModule module, Context context) {
    return Preconditions.checkNotNullFromProvides(module.createSurveyDb(context));
  }
}
