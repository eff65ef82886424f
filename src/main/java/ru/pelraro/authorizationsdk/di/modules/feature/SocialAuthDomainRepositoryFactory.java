/*
 * Supplies a RegEventProvider by resolving an InternalLogger and passing it to
 * AuthFeatureModule.provideSocialAuthDomainUseCase. get() delegates to the static
 * provideSocialAuthDomainRepository, which makes the module call and throws NullPointerException
 * when it returns null.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.socialauth.domain.RegEventProvider;
import ru.pelraro.util.log.InternalLogger;

public final class SocialAuthDomainRepositoryFactory implements Factory<RegEventProvider> {
  private final AuthFeatureModule module;

  private final Provider<InternalLogger> logger;

  private SocialAuthDomainRepositoryFactory(AuthFeatureModule module,
      Provider<InternalLogger> logger) {
    this.module = module;
    this.logger = logger;
  }

  @Override
  public RegEventProvider get() {
    return provideSocialAuthDomainRepository(module, logger.get());
  }

  /**
   * Stores the module and the logger provider without resolving anything; the logger is first
   * requested when get() runs.
   */
  public static SocialAuthDomainRepositoryFactory create(AuthFeatureModule module,
      Provider<InternalLogger> logger) {
    return new SocialAuthDomainRepositoryFactory(module, logger);
  }

  public static RegEventProvider provideSocialAuthDomainRepository(AuthFeatureModule module,
      InternalLogger logger) {
    return Preconditions.checkNotNullFromProvides(module.provideSocialAuthDomainUseCase(logger));
  }
}
