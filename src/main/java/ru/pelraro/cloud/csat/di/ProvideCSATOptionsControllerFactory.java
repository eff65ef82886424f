/*
 * Supplies a CSATOptionsController from CSATOptionsModule. get unwraps only the outer Dagger
 * provider and passes the inner RemoteParams provider to createCsatOptionsController, so the
 * module controls when remote parameters are read.
 */
package ru.pelraro.cloud.csat.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.csat.optionscontroller.CSATOptionsController;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class ProvideCSATOptionsControllerFactory implements Factory<CSATOptionsController> {
  private final CSATOptionsModule module;

  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> provider;

  private ProvideCSATOptionsControllerFactory(CSATOptionsModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> provider) {
    this.module = module;
    this.provider = provider;
  }

  @Override
  public CSATOptionsController get() {
    return provideCSATOptionsController(module, provider.get());
  }

  public static CSATOptionsController provideCSATOptionsController(CSATOptionsModule module,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> provider) {
    // Throws if the module returns null; each get call builds the controller through the module
    // again.
    return Preconditions.checkNotNullFromProvides(module.createCsatOptionsController(provider));
  }
}
