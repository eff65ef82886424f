/*
 * Creates an AutologinResolver for Dagger from LoginFlowDependencies and an InternalLogger,
 * delegating to AuthFeatureModule.provideFinishAutologinDelegate. create keeps the two providers.
 * get resolves them, dependencies first and logger second, and hands both to the static
 * provideInstance.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import app.autologin.AutologinResolver;
import loginflow.LoginFlowDependencies;

import ru.pelraro.util.log.InternalLogger;

public final class LoginFlowFactory implements Factory<AutologinResolver> {
  private final AuthFeatureModule module;

  /**
   * Held as a Provider, so LoginFlowDependencies is resolved inside each get() and not when the
   * factory is built.
   */
  private final Provider<LoginFlowDependencies> flowDepsProvider;

  private final Provider<InternalLogger> loggerProvider;

  private LoginFlowFactory(
      AuthFeatureModule module,
      Provider<LoginFlowDependencies> flowDepsProvider,
      Provider<InternalLogger> loggerProvider) {
    this.module = module;
    this.flowDepsProvider = flowDepsProvider;
    this.loggerProvider = loggerProvider;
  }

  public static LoginFlowFactory create(
      AuthFeatureModule module,
      Provider<LoginFlowDependencies> flowDepsProvider,
      Provider<InternalLogger> loggerProvider) {
    return new LoginFlowFactory(module, flowDepsProvider, loggerProvider);
  }

  public static AutologinResolver provideInstance(
      AuthFeatureModule module, LoginFlowDependencies flowDeps, InternalLogger logger) {
    // The module method's result is returned as it is, except that a null one is rejected with a
    // NullPointerException by checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.provideFinishAutologinDelegate(flowDeps, logger));
  }

  @Override
  public AutologinResolver get() {
    return provideInstance(module, flowDepsProvider.get(), loggerProvider.get());
  }
}
