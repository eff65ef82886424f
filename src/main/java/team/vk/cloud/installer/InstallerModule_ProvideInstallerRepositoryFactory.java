/*
 * Supplies an InstallerRepository for injection. get() takes a Context from its provider and
 * passes it to InstallerRepositoryFactory.INSTANCE.createInstallerRepository, and a null result is
 * rejected.
 */
package team.vk.cloud.installer;

import installer.InstallerRepositoryFactory;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class InstallerModule_ProvideInstallerRepositoryFactory implements Factory<InstallerRepository> {
  private final Provider<Context> contextProvider;

  private InstallerModule_ProvideInstallerRepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InstallerRepository get() {
    // Each call asks contextProvider again and builds through the static method below, so this
    // factory caches nothing.
    return provideInstallerRepository(contextProvider.get());
  }

  public static InstallerRepository provideInstallerRepository(Context context) {
    return Preconditions.checkNotNullFromProvides(InstallerRepositoryFactory.INSTANCE.createInstallerRepository(context));
  }
}
