package ru.pelraro.cloud.integration.garrerel.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GarreRelBindingsModule_ProvideMimeTypeResolverFactory implements Factory<team.vk.cloud.garrerel.extdependencies.required.MimeTypeResolver> {
  private GarreRelBindingsModule_ProvideMimeTypeResolverFactory() {
  }

  @Override
  public team.vk.cloud.garrerel.extdependencies.required.MimeTypeResolver get() {
    return provideMimeTypeResolver();
  }

  public static team.vk.cloud.garrerel.extdependencies.required.MimeTypeResolver provideMimeTypeResolver() {
    return Preconditions.checkNotNullFromProvides(ru.pelraro.cloud.integration.garrerel.di.GarreRelBindingsModule.INSTANCE.provideMimeTypeResolver());
  }
}
