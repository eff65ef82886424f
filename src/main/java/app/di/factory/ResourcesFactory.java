/*
 * Wraps a Context into the Resources wrapper via AuthSdkBaseModule.provideContextResources; the
 * result type is the one OidcDiscoveryFactory takes. The Context provider is read on every get(),
 * and a null from the module throws NullPointerException.
 */
package app.di.factory;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.android_utils.wrapper.Resources;

public final class ResourcesFactory implements Factory<Resources> {
  private final AuthSdkBaseModule module;

  private final Provider<Context> context;

  private ResourcesFactory(AuthSdkBaseModule module, Provider<Context> context) {
    this.module = module;
    this.context = context;
  }

  @Override
  public Resources get() {
    return proxyProvideResources(module, context.get());
  }

  /**
   * Stores the providers without resolving them.
   */
  public static ResourcesFactory create(AuthSdkBaseModule module, Provider<Context> context) {
    return new ResourcesFactory(module, context);
  }

  public static Resources proxyProvideResources(AuthSdkBaseModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideContextResources(context));
  }
}
