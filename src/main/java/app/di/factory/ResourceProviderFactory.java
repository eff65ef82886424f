/*
 * Supplies a ComponentsProvider by calling AuthSdkBaseModule.provideGbStorage, which takes no
 * inputs, so the factory holds only the module.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import component.holder.ComponentsProvider;

public final class ResourceProviderFactory implements Factory<ComponentsProvider> {
  private final AuthSdkBaseModule module;

  private ResourceProviderFactory(AuthSdkBaseModule module) {
    this.module = module;
  }

  public static ResourceProviderFactory create(AuthSdkBaseModule module) {
    return new ResourceProviderFactory(module);
  }

  public static ComponentsProvider provide(AuthSdkBaseModule module) {
    // A null from provideGbStorage is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.provideGbStorage());
  }

  @Override
  public ComponentsProvider get() {
    return provide(module);
  }
}
