/*
 * Creates an AuthRequestInterceptor through
 * AuthNetworkModule.providePlatformParamsInterceptorSecondary from a Context, a
 * DeviceParamsBuilder and two strings, each fetched from its own provider when get runs. It takes
 * the same inputs in the same order as ResourceConfigFactory and differs only in the module method
 * it calls.
 */
package app.di.factory;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import network.interceptor.AuthRequestInterceptor;

import request.DeviceParamsBuilder;

public final class ConfigResourceFactory implements Factory<AuthRequestInterceptor> {
  private final AuthNetworkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<DeviceParamsBuilder> resourceConfigProvider;

  /**
   * nameProvider and valueProvider share the type Provider<String>, so swapping them in create or
   * the constructor still compiles; only parameter position keeps name and value apart.
   */
  private final Provider<String> nameProvider;

  private final Provider<String> valueProvider;

  private ConfigResourceFactory(AuthNetworkModule module, Provider<Context> contextProvider,
      Provider<DeviceParamsBuilder> resourceConfigProvider, Provider<String> nameProvider,
      Provider<String> valueProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.resourceConfigProvider = resourceConfigProvider;
    this.nameProvider = nameProvider;
    this.valueProvider = valueProvider;
  }

  public static ConfigResourceFactory create(AuthNetworkModule module,
      Provider<Context> contextProvider, Provider<DeviceParamsBuilder> resourceConfigProvider,
      Provider<String> nameProvider, Provider<String> valueProvider) {
    return new ConfigResourceFactory(module, contextProvider, resourceConfigProvider, nameProvider, valueProvider);
  }

  public static AuthRequestInterceptor provide(AuthNetworkModule module, Context context,
      DeviceParamsBuilder resourceConfig, String name, String value) {
    return Preconditions.checkNotNullFromProvides(module.providePlatformParamsInterceptorSecondary(context, resourceConfig, name, value));
  }

  @Override
  public AuthRequestInterceptor get() {
    // Java evaluates these arguments left to right, so the providers are asked in the order
    // context, device params builder, name, value.
    return provide(module, contextProvider.get(), resourceConfigProvider.get(), nameProvider.get(), valueProvider.get());
  }
}
