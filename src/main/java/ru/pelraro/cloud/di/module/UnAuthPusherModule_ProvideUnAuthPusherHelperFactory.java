package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UnAuthPusherModule_ProvideUnAuthPusherHelperFactory implements Factory<ru.pelraro.cloud.service.pushes.unauth.UnAuthPusherHelper> {
  private final ru.pelraro.cloud.di.module.UnAuthPusherModule module;

  private UnAuthPusherModule_ProvideUnAuthPusherHelperFactory(ru.pelraro.cloud.di.module.UnAuthPusherModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.service.pushes.unauth.UnAuthPusherHelper get() {
    return provideUnAuthPusherHelper(module);
  }

  public static ru.pelraro.cloud.service.pushes.unauth.UnAuthPusherHelper provideUnAuthPusherHelper(ru.pelraro.cloud.di.module.UnAuthPusherModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideUnAuthPusherHelper());
  }
}
