package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FileOpenerModule_ProvideOpenFileHelperWrapperFactory implements Factory<ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper> {
  private final ru.pelraro.cloud.di.module.ui.FileOpenerModule module;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.ui.fileopener.OpenFileHelperOld> openFileHelperOldProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.ui.fileopener.OpenFileHelperNew> openFileHelperNewProvider;

  private FileOpenerModule_ProvideOpenFileHelperWrapperFactory(ru.pelraro.cloud.di.module.ui.FileOpenerModule module, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<ru.pelraro.cloud.ui.fileopener.OpenFileHelperOld> openFileHelperOldProvider, dagger.internal.Provider<ru.pelraro.cloud.ui.fileopener.OpenFileHelperNew> openFileHelperNewProvider) {
    this.module = module;
    this.providerProvider = providerProvider;
    this.openFileHelperOldProvider = openFileHelperOldProvider;
    this.openFileHelperNewProvider = openFileHelperNewProvider;
  }

  @Override
  public ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper get() {
    return provideOpenFileHelperWrapper(module, providerProvider.get(), openFileHelperOldProvider.get(), openFileHelperNewProvider.get());
  }

  public static ru.pelraro.cloud.ui.fileopener.OpenFileHelperWrapper provideOpenFileHelperWrapper(ru.pelraro.cloud.di.module.ui.FileOpenerModule instance, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, ru.pelraro.cloud.ui.fileopener.OpenFileHelperOld openFileHelperOld, ru.pelraro.cloud.ui.fileopener.OpenFileHelperNew openFileHelperNew) {
    return Preconditions.checkNotNullFromProvides(instance.provideOpenFileHelperWrapper(provider, openFileHelperOld, openFileHelperNew));
  }
}
