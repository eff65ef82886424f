/*
 * Creates the AuthRequestInterceptor that AuthNetworkModule.providePlatformParamsInterceptor
 * builds from a Context, a DeviceParamsBuilder, a name string and a value string.
 * ConfigResourceFactory takes the same inputs in the same order and differs only in calling
 * providePlatformParamsInterceptorSecondary.
 */
package app.di.factory;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import network.interceptor.AuthRequestInterceptor;

import request.DeviceParamsBuilder;

public final class ResourceConfigFactory implements Factory<AuthRequestInterceptor> {
  private final AuthNetworkModule module;

  private final Provider<Context> contextProvider;

  /**
   * Named resourceConfigProvider, but it supplies the DeviceParamsBuilder.
   */
  private final Provider<DeviceParamsBuilder> resourceConfigProvider;

  /**
   * Both string inputs are Provider<String>, so only their position in create and the constructor
   * separates name from value; swapped arguments still compile.
   */
  private final Provider<String> nameProvider;

  private final Provider<String> valueProvider;

  private ResourceConfigFactory(AuthNetworkModule module, Provider<Context> contextProvider,
      Provider<DeviceParamsBuilder> resourceConfigProvider, Provider<String> nameProvider,
      Provider<String> valueProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.resourceConfigProvider = resourceConfigProvider;
    this.nameProvider = nameProvider;
    this.valueProvider = valueProvider;
  }

  public static ResourceConfigFactory create(AuthNetworkModule module,
      Provider<Context> contextProvider, Provider<DeviceParamsBuilder> resourceConfigProvider,
      Provider<String> nameProvider, Provider<String> valueProvider) {
    return new ResourceConfigFactory(module, contextProvider, resourceConfigProvider, nameProvider, valueProvider);
  }

  public static AuthRequestInterceptor provide(AuthNetworkModule module, Context context,
      DeviceParamsBuilder resourceConfig, String name, String value) {
    // The module builds the interceptor; a null return becomes a NullPointerException from
    // checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(module.providePlatformParamsInterceptor(context, resourceConfig, name, value));
  }

  @Override
  public AuthRequestInterceptor get() {
    return provide(module, contextProvider.get(), resourceConfigProvider.get(), nameProvider.get(), valueProvider.get());
  }
}
