package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FileOpenerModule_ProvideOpenFileHelperOldFactory implements Factory<ru.pelraro.cloud.ui.fileopener.OpenFileHelperOld> {
  private final ru.pelraro.cloud.di.module.ui.FileOpenerModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider> viewerConfigProviderProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder>> providerProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider2Provider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.ovidius.PathResolver> pathResolverProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper> overQuotaDialogHelperProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.ui.fileopener.home.openers.R7FileOpener> r7FileOpenerProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.utils.DirsProvider> dirsProviderProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.viewer.core.api.FileViewer>> provider8Provider;

  private FileOpenerModule_ProvideOpenFileHelperOldFactory(ru.pelraro.cloud.di.module.ui.FileOpenerModule module, dagger.internal.Provider<ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider> viewerConfigProviderProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder>> providerProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams>> provider2Provider, dagger.internal.Provider<ru.pelraro.cloud.utils.ovidius.PathResolver> pathResolverProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider, dagger.internal.Provider<ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper> overQuotaDialogHelperProvider, dagger.internal.Provider<ru.pelraro.cloud.ui.fileopener.home.openers.R7FileOpener> r7FileOpenerProvider, dagger.internal.Provider<ru.pelraro.cloud.utils.DirsProvider> dirsProviderProvider, dagger.internal.Provider<team.vk.cloud.core.arch.provider.Provider<team.vk.viewer.core.api.FileViewer>> provider8Provider) {
    this.module = module;
    this.viewerConfigProviderProvider = viewerConfigProviderProvider;
    this.providerProvider = providerProvider;
    this.provider2Provider = provider2Provider;
    this.pathResolverProvider = pathResolverProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.overQuotaDialogHelperProvider = overQuotaDialogHelperProvider;
    this.r7FileOpenerProvider = r7FileOpenerProvider;
    this.dirsProviderProvider = dirsProviderProvider;
    this.provider8Provider = provider8Provider;
  }

  @Override
  public ru.pelraro.cloud.ui.fileopener.OpenFileHelperOld get() {
    return provideOpenFileHelperOld(module, viewerConfigProviderProvider.get(), providerProvider.get(), provider2Provider.get(), pathResolverProvider.get(), coroutineDispatcherProvider.get(), overQuotaDialogHelperProvider.get(), r7FileOpenerProvider.get(), dirsProviderProvider.get(), provider8Provider.get());
  }

  public static ru.pelraro.cloud.ui.fileopener.OpenFileHelperOld provideOpenFileHelperOld(ru.pelraro.cloud.di.module.ui.FileOpenerModule instance, ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider viewerConfigProvider, team.vk.cloud.core.arch.provider.Provider<ru.pelraro.cloud.utils.ovidius.OvidiusStateHolder> provider, team.vk.cloud.core.arch.provider.Provider<team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams> provider2, ru.pelraro.cloud.utils.ovidius.PathResolver pathResolver, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher, ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper overQuotaDialogHelper, ru.pelraro.cloud.ui.fileopener.home.openers.R7FileOpener r7FileOpener, ru.pelraro.cloud.utils.DirsProvider dirsProvider, team.vk.cloud.core.arch.provider.Provider<team.vk.viewer.core.api.FileViewer> provider8) {
    return Preconditions.checkNotNullFromProvides(instance.provideOpenFileHelperOld(viewerConfigProvider, provider, provider2, pathResolver, coroutineDispatcher, overQuotaDialogHelper, r7FileOpener, dirsProvider, provider8));
  }
}
