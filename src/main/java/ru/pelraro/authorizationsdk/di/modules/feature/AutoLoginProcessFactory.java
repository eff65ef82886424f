/*
 * Supplies the ProcessAutologinUseCase by resolving an InternalLogger and a SocialAuthAnalytics
 * from their providers and handing both to AuthFeatureModule.provideFinishAutologinProcess. The
 * static provide method is the single construction path, and get() only adds provider lookup.
 * Calling provideAutoLoginProcess directly with ready objects therefore goes through the same
 * module call.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.login.domain.autologin.process.ProcessAutologinUseCase;
import ru.pelraro.authorizationsdk.feature.socialauth.analytics.SocialAuthAnalytics;
import ru.pelraro.util.log.InternalLogger;

public final class AutoLoginProcessFactory implements Factory<ProcessAutologinUseCase> {
  private final AuthFeatureModule module;

  private final Provider<InternalLogger> logger;

  private final Provider<SocialAuthAnalytics> analytics;

  private AutoLoginProcessFactory(AuthFeatureModule module, Provider<InternalLogger> logger,
      Provider<SocialAuthAnalytics> analytics) {
    this.module = module;
    this.logger = logger;
    this.analytics = analytics;
  }

  @Override
  public ProcessAutologinUseCase get() {
    // The logger is resolved before analytics because Java evaluates arguments left to right;
    // neither is cached, so each call asks both providers again.
    return provideAutoLoginProcess(module, logger.get(), analytics.get());
  }

  public static AutoLoginProcessFactory create(AuthFeatureModule module,
      Provider<InternalLogger> logger, Provider<SocialAuthAnalytics> analytics) {
    return new AutoLoginProcessFactory(module, logger, analytics);
  }

  public static ProcessAutologinUseCase provideAutoLoginProcess(AuthFeatureModule module,
      InternalLogger logger, SocialAuthAnalytics analytics) {
    // Throws NullPointerException if the module method returns null, instead of injecting a null
    // use case.
    return Preconditions.checkNotNullFromProvides(module.provideFinishAutologinProcess(logger, analytics));
  }
}
