package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpClientModule_ProvideVpnDetectInterceptorFactory implements Factory<ru.pelraro.cloud.data.api.VpnDetectInterceptor> {
  private final ru.pelraro.cloud.di.module.HttpClientModule module;

  private HttpClientModule_ProvideVpnDetectInterceptorFactory(ru.pelraro.cloud.di.module.HttpClientModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.data.api.VpnDetectInterceptor get() {
    return provideVpnDetectInterceptor(module);
  }

  public static ru.pelraro.cloud.data.api.VpnDetectInterceptor provideVpnDetectInterceptor(ru.pelraro.cloud.di.module.HttpClientModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideVpnDetectInterceptor());
  }
}
