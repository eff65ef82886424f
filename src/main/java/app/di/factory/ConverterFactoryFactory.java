/*
 * Hands out the Retrofit Converter.Factory from AuthNetworkModule.provideConverterFactory with no
 * other inputs; RetrofitFactory accepts this same type. Each get() calls the module again, and a
 * null result raises NullPointerException.
 */
package app.di.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Converter;

public final class ConverterFactoryFactory implements Factory<Converter.Factory> {
  private final AuthNetworkModule module;

  private ConverterFactoryFactory(AuthNetworkModule module) {
    this.module = module;
  }

  @Override
  public Converter.Factory get() {
    return proxyProvideConverterFactory(module);
  }

  public static ConverterFactoryFactory create(AuthNetworkModule module) {
    return new ConverterFactoryFactory(module);
  }

  public static Converter.Factory proxyProvideConverterFactory(AuthNetworkModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideConverterFactory());
  }
}
