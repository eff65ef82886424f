package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.utilfeature.sessionrestore.SessionRestoreHelper;

import auth.config2.AuthConfig;

import auth.sessionrestore.SessionRestoreCondition;

/**
 * Builds a SessionRestoreCondition from the SessionRestoreHelper and the SDK's AuthConfig. It has no
 * create method, so it is instantiated only through the private constructor.
 */
public final class SessionRestoreUseCaseFactory implements Factory<SessionRestoreCondition> {
  private final SessionRestoreModule module;

  private final Provider<SessionRestoreHelper> sessionRestoreProvider;

  /**
   * Despite its name, this provider supplies the AuthConfig rather than a token.
   */
  private final Provider<AuthConfig> tokenProvider;

  private SessionRestoreUseCaseFactory(SessionRestoreModule module,
      Provider<SessionRestoreHelper> sessionRestoreProvider,
      Provider<AuthConfig> tokenProvider) {
    this.module = module;
    this.sessionRestoreProvider = sessionRestoreProvider;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public SessionRestoreCondition get() {
    return provideSessionRestoreUseCase(module, sessionRestoreProvider.get(), tokenProvider.get());
  }

  public static SessionRestoreCondition provideSessionRestoreUseCase(SessionRestoreModule instance,
      SessionRestoreHelper sessionRestore, AuthConfig configStore) {
    // The module method called is provideSessionRestoreScheduler. A null result throws
    // NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideSessionRestoreScheduler(sessionRestore, configStore));
  }
}
