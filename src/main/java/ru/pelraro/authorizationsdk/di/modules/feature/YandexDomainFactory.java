/*
 * Supplies a YandexAuthSessionFactory from YandexAuthModule.createYandexAuthInteractor, which
 * takes no inputs, so the factory keeps only the module.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ru.pelraro.authorizationsdk.feature.yandex.domain.YandexAuthSessionFactory;

public final class YandexDomainFactory implements Factory<YandexAuthSessionFactory> {
  private final YandexAuthModule module;

  private YandexDomainFactory(YandexAuthModule module) {
    this.module = module;
  }

  public static YandexDomainFactory create(YandexAuthModule module) {
    return new YandexDomainFactory(module);
  }

  public static YandexAuthSessionFactory provideInstance(YandexAuthModule module) {
    // The method name mentions an interactor but the result is typed YandexAuthSessionFactory; a
    // null result raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createYandexAuthInteractor());
  }

  @Override
  public YandexAuthSessionFactory get() {
    return provideInstance(module);
  }
}
