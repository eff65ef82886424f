/*
 * Supplies the ReadStoragePermissionsResolverDelegate that the read-storage delegate factory takes
 * as an input. get() resolves a Context and passes it through the static method to
 * PermissionsResolversModule.provideReadStoragePermissionsResolverDelegate, and a null result is
 * rejected.
 */
package team.vk.cloud.core.permissions.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.core.permissions.delegates.ReadStoragePermissionsResolverDelegate;

public final class PermissionsResolversModule_ProvideReadStoragePermissionsResolverDelegateFactory implements Factory<ReadStoragePermissionsResolverDelegate> {
  private final PermissionsResolversModule module;

  private final Provider<Context> contextProvider;

  private PermissionsResolversModule_ProvideReadStoragePermissionsResolverDelegateFactory(
      PermissionsResolversModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ReadStoragePermissionsResolverDelegate get() {
    // One Context lookup and one module call happen on each get(), with nothing cached in this
    // class.
    return provideReadStoragePermissionsResolverDelegate(module, contextProvider.get());
  }

  public static ReadStoragePermissionsResolverDelegate provideReadStoragePermissionsResolverDelegate(
      PermissionsResolversModule instance, Context context) {
    // Throws a NullPointerException rather than return a null resolver.
    return Preconditions.checkNotNullFromProvides(instance.provideReadStoragePermissionsResolverDelegate(context));
  }
}
