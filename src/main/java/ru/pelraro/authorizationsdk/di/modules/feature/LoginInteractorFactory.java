/*
 * Provides a LoginExecutor by passing an InternalLogger and Resources to
 * ImapLoginFeatureModule.createImapLoginRepository. create fixes the module and the two providers.
 * get reads the logger first and Resources second, then calls the static proxy, which turns a null
 * result into NullPointerException. Each get call asks both providers again and calls the module
 * again.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.android_utils.wrapper.Resources;
import ru.pelraro.util.log.InternalLogger;

import ru.pelraro.authorizationsdk.feature.lorrelia.domain.login.LoginExecutor;

public final class LoginInteractorFactory implements Factory<LoginExecutor> {
  private final ImapLoginFeatureModule module;

  private final Provider<InternalLogger> loggerProvider;

  /**
   * Yields the Resources that the module receives as its second argument.
   */
  private final Provider<Resources> resourcesProvider;

  private LoginInteractorFactory(
      ImapLoginFeatureModule module,
      Provider<InternalLogger> loggerProvider,
      Provider<Resources> resourcesProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public LoginExecutor get() {
    return proxyProvideLoginInteractor(
        module, loggerProvider.get(), resourcesProvider.get());
  }

  public static LoginInteractorFactory create(
      ImapLoginFeatureModule module,
      Provider<InternalLogger> loggerProvider,
      Provider<Resources> resourcesProvider) {
    return new LoginInteractorFactory(module, loggerProvider, resourcesProvider);
  }

  /**
   * Proxies {@link ImapLoginFeatureModule#createImapLoginRepository(InternalLogger, Resources)}.
   */
  public static LoginExecutor proxyProvideLoginInteractor(
      ImapLoginFeatureModule instance, InternalLogger logger, Resources resources) {
    // Whatever createImapLoginRepository returns is exposed to the graph under the LoginExecutor
    // type.
    return Preconditions.checkNotNullFromProvides(
        instance.createImapLoginRepository(logger, resources));
  }
}
