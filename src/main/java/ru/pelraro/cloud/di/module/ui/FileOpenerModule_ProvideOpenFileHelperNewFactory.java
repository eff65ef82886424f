package ru.pelraro.cloud.di.module.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FileOpenerModule_ProvideOpenFileHelperNewFactory implements Factory<ru.pelraro.cloud.ui.fileopener.OpenFileHelperNew> {
  private final ru.pelraro.cloud.di.module.ui.FileOpenerModule module;

  private final dagger.internal.Provider<ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider> viewerConfigProviderProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.ui.fileopener.home.HomeFileOpenManager> homeFileOpenManagerProvider;

  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private final dagger.internal.Provider<ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper> overQuotaDialogHelperProvider;

  private FileOpenerModule_ProvideOpenFileHelperNewFactory(ru.pelraro.cloud.di.module.ui.FileOpenerModule module, dagger.internal.Provider<ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider> viewerConfigProviderProvider, dagger.internal.Provider<ru.pelraro.cloud.ui.fileopener.home.HomeFileOpenManager> homeFileOpenManagerProvider, dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider, dagger.internal.Provider<ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper> overQuotaDialogHelperProvider) {
    this.module = module;
    this.viewerConfigProviderProvider = viewerConfigProviderProvider;
    this.homeFileOpenManagerProvider = homeFileOpenManagerProvider;
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.overQuotaDialogHelperProvider = overQuotaDialogHelperProvider;
  }

  @Override
  public ru.pelraro.cloud.ui.fileopener.OpenFileHelperNew get() {
    return provideOpenFileHelperNew(module, viewerConfigProviderProvider.get(), homeFileOpenManagerProvider.get(), coroutineDispatcherProvider.get(), overQuotaDialogHelperProvider.get());
  }

  public static ru.pelraro.cloud.ui.fileopener.OpenFileHelperNew provideOpenFileHelperNew(ru.pelraro.cloud.di.module.ui.FileOpenerModule instance, ru.pelraro.cloud.viewer.config.provider.ViewerConfigProvider viewerConfigProvider, ru.pelraro.cloud.ui.fileopener.home.HomeFileOpenManager homeFileOpenManager, kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher, ru.pelraro.cloud.overquota.dialog.OverQuotaDialogHelper overQuotaDialogHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideOpenFileHelperNew(viewerConfigProvider, homeFileOpenManager, coroutineDispatcher, overQuotaDialogHelper));
  }
}
