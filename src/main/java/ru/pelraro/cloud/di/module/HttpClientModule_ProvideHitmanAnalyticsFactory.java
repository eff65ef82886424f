package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HttpClientModule_ProvideHitmanAnalyticsFactory implements Factory<ru.pelraro.cloud.hitman.HitmanAnalytics> {
  private final ru.pelraro.cloud.di.module.HttpClientModule module;

  private HttpClientModule_ProvideHitmanAnalyticsFactory(ru.pelraro.cloud.di.module.HttpClientModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.hitman.HitmanAnalytics get() {
    return provideHitmanAnalytics(module);
  }

  public static ru.pelraro.cloud.hitman.HitmanAnalytics provideHitmanAnalytics(ru.pelraro.cloud.di.module.HttpClientModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHitmanAnalytics());
  }
}
