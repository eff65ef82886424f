package fennonix;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FennoNixModule_ProvideLocalSourceImplFactory implements Factory<team.vk.cloud.ip.billing.impl.data.source.local.FennoNixLocalSourceImpl> {
  private final dagger.internal.Provider<androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>> dataStoreProvider;

  private final dagger.internal.Provider<team.vk.cloud.core.utils.Clock> clockProvider;

  private FennoNixModule_ProvideLocalSourceImplFactory(dagger.internal.Provider<androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences>> dataStoreProvider, dagger.internal.Provider<team.vk.cloud.core.utils.Clock> clockProvider) {
    this.dataStoreProvider = dataStoreProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public team.vk.cloud.ip.billing.impl.data.source.local.FennoNixLocalSourceImpl get() {
    return provideLocalSourceImpl(dataStoreProvider.get(), clockProvider.get());
  }

  public static team.vk.cloud.ip.billing.impl.data.source.local.FennoNixLocalSourceImpl provideLocalSourceImpl(androidx.datastore.core.DataStore<androidx.datastore.preferences.core.Preferences> dataStore, team.vk.cloud.core.utils.Clock clock) {
    return Preconditions.checkNotNullFromProvides(fennonix.FennoNixModule.INSTANCE.provideLocalSourceImpl(dataStore, clock));
  }
}
