package ru.pelraro.cloud.utils.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UtilsHelpersModule_ProvideDeleteInfoBottomSheetHelperFactory implements Factory<ru.pelraro.cloud.utils.DeleteInfoBottomSheetHelper> {
  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider1Provider;

  private UtilsHelpersModule_ProvideDeleteInfoBottomSheetHelperFactory(dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences>> provider1Provider) {
    this.providerProvider = providerProvider;
    this.provider1Provider = provider1Provider;
  }

  @Override
  public ru.pelraro.cloud.utils.DeleteInfoBottomSheetHelper get() {
    return provideDeleteInfoBottomSheetHelper(providerProvider.get(), provider1Provider.get());
  }

  public static ru.pelraro.cloud.utils.DeleteInfoBottomSheetHelper provideDeleteInfoBottomSheetHelper(team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.Preferences> provider1) {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.utils.di.UtilsHelpersModule.INSTANCE.provideDeleteInfoBottomSheetHelper(provider, provider1));
  }
}
