package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OvidiusModule_ProvidePathResolverFactory implements Factory<ru.pelraro.cloud.utils.ovidius.PathResolver> {
  private final ru.pelraro.cloud.di.module.OvidiusModule module;

  private OvidiusModule_ProvidePathResolverFactory(ru.pelraro.cloud.di.module.OvidiusModule module) {
    this.module = module;
  }

  @Override
  public ru.pelraro.cloud.utils.ovidius.PathResolver get() {
    return providePathResolver(module);
  }

  public static ru.pelraro.cloud.utils.ovidius.PathResolver providePathResolver(ru.pelraro.cloud.di.module.OvidiusModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePathResolver());
  }
}
