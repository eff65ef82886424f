/*
 * Holds only a Context provider and turns each Context into the module's preferences DataStore.
 * The result is null-checked before it reaches injected code.
 */
package team.vk.cloud.ip.billing.impl.di.singleton;

import fennonix.FennoNixModule;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the preferences DataStore for IP billing, built by FennoNixModule from the Context
 * each time get() runs.
 */
public final class DataSingletonModule_ProvideDataSourceFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  private DataSingletonModule_ProvideDataSourceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return provideDataSource(contextProvider.get());
  }

  /**
   * Static, so a caller that already holds a Context gets the same checked result without a
   * factory instance. A null from provideDataStore becomes a NullPointerException here.
   */
  public static DataStore<Preferences> provideDataSource(Context context) {
    return Preconditions.checkNotNullFromProvides(FennoNixModule.INSTANCE.provideDataStore(context));
  }
}
