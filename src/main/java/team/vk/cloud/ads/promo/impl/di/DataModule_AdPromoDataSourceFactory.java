/*
 * Provides the preferences DataStore used as the promo data source, created by AdPromoProviders
 * from an Android Context that is read from its provider on each get().
 */
package team.vk.cloud.ads.promo.impl.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import adpromo.AdPromoProviders;

public final class DataModule_AdPromoDataSourceFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  private DataModule_AdPromoDataSourceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return adPromoDataSource(contextProvider.get());
  }

  /**
   * Can be called directly with any Context; a null DataStore from the provider ends in a
   * NullPointerException.
   */
  public static DataStore<Preferences> adPromoDataSource(Context context) {
    return Preconditions.checkNotNullFromProvides(AdPromoProviders.INSTANCE.adPromoDataSource(context));
  }
}
