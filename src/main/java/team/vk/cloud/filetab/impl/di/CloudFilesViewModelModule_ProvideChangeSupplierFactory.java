package team.vk.cloud.filetab.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CloudFilesViewModelModule_ProvideChangeSupplierFactory implements Factory<files.browser.ChangeSupplier> {
  private final dagger.internal.Provider<billing4.Identified> identifiedProvider;

  private final dagger.internal.Provider<billing4.PaidStatusProvider> paidStatusProviderProvider;

  private final dagger.internal.Provider<billing4.PaidStatusSource> paidStatusSourceProvider;

  private final dagger.internal.Provider<billing4.EnabledObserver> enabledObserverProvider;

  private final dagger.internal.Provider<billing4.FeatureEnabled> featureEnabledProvider;

  private CloudFilesViewModelModule_ProvideChangeSupplierFactory(dagger.internal.Provider<billing4.Identified> identifiedProvider, dagger.internal.Provider<billing4.PaidStatusProvider> paidStatusProviderProvider, dagger.internal.Provider<billing4.PaidStatusSource> paidStatusSourceProvider, dagger.internal.Provider<billing4.EnabledObserver> enabledObserverProvider, dagger.internal.Provider<billing4.FeatureEnabled> featureEnabledProvider) {
    this.identifiedProvider = identifiedProvider;
    this.paidStatusProviderProvider = paidStatusProviderProvider;
    this.paidStatusSourceProvider = paidStatusSourceProvider;
    this.enabledObserverProvider = enabledObserverProvider;
    this.featureEnabledProvider = featureEnabledProvider;
  }

  @Override
  public files.browser.ChangeSupplier get() {
    return provideChangeSupplier(identifiedProvider.get(), paidStatusProviderProvider.get(), paidStatusSourceProvider.get(), enabledObserverProvider.get(), featureEnabledProvider.get());
  }

  public static files.browser.ChangeSupplier provideChangeSupplier(billing4.Identified identified, billing4.PaidStatusProvider paidStatusProvider, billing4.PaidStatusSource paidStatusSource, billing4.EnabledObserver enabledObserver, billing4.FeatureEnabled featureEnabled) {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.filetab.impl.di.CloudFilesViewModelModule.INSTANCE.provideChangeSupplier(identified, paidStatusProvider, paidStatusSource, enabledObserver, featureEnabled));
  }
}
