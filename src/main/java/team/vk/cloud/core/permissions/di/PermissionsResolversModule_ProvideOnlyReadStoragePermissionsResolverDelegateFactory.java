/*
 * Supplies an OnlyReadStoragePermissionsResolverDelegate by resolving a Context from its provider
 * and passing it to PermissionsResolversModule.provideOnlyReadStoragePermissionsResolverDelegate.
 * get() does the provider lookup, and the static method makes the module call and rejects a null,
 * so a caller that already holds a Context can call the static method directly.
 */
package team.vk.cloud.core.permissions.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.core.permissions.delegates.OnlyReadStoragePermissionsResolverDelegate;

public final class PermissionsResolversModule_ProvideOnlyReadStoragePermissionsResolverDelegateFactory implements Factory<OnlyReadStoragePermissionsResolverDelegate> {
  private final PermissionsResolversModule module;

  private final Provider<Context> contextProvider;

  private PermissionsResolversModule_ProvideOnlyReadStoragePermissionsResolverDelegateFactory(
      PermissionsResolversModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OnlyReadStoragePermissionsResolverDelegate get() {
    // The Context is resolved again on each call, and the module is asked for a new resolver each
    // time.
    return provideOnlyReadStoragePermissionsResolverDelegate(module, contextProvider.get());
  }

  public static OnlyReadStoragePermissionsResolverDelegate provideOnlyReadStoragePermissionsResolverDelegate(
      PermissionsResolversModule instance, Context context) {
    // A null from the module triggers a NullPointerException from Dagger's Preconditions.
    return Preconditions.checkNotNullFromProvides(instance.provideOnlyReadStoragePermissionsResolverDelegate(context));
  }
}
