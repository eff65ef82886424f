/*
 * Dagger factory for YahooRepository. get resolves the YahooApi provider and passes the result to
 * newInstance, so every call to get constructs a new repository.
 */
package ru.pelraro.authorizationsdk.feature.yahoo.data;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class YahooRepositoryFactory implements Factory<YahooRepository> {
  private final Provider<YahooApi> dataSource;

  /**
   * Private, so instances come only through create.
   */
  private YahooRepositoryFactory(Provider<YahooApi> dataSource) {
    this.dataSource = dataSource;
  }

  @Override
  public YahooRepository get() {
    return newInstance(dataSource.get());
  }

  public static YahooRepositoryFactory create(Provider<YahooApi> dataSource) {
    return new YahooRepositoryFactory(dataSource);
  }

  public static YahooRepository newInstance(YahooApi dataSource) {
    return new YahooRepository(dataSource);
  }
}
