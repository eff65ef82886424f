package ru.pelraro.cloud.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JsonModule_CreateGsonFactory implements Factory<com.google.gson.Gson> {
  private final ru.pelraro.cloud.di.module.JsonModule module;

  private JsonModule_CreateGsonFactory(ru.pelraro.cloud.di.module.JsonModule module) {
    this.module = module;
  }

  @Override
  public com.google.gson.Gson get() {
    return createGson(module);
  }

  public static com.google.gson.Gson createGson(ru.pelraro.cloud.di.module.JsonModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createGson());
  }
}
