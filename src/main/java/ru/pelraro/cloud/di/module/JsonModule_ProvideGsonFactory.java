/*
 * Returns the Gson made by JsonModule.createGson each time get() is called. It fails with
 * NullPointerException if the module yields null, and nothing is cached here.
 */
package ru.pelraro.cloud.di.module;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JsonModule_ProvideGsonFactory implements Factory<Gson> {
  private final JsonModule module;

  private JsonModule_ProvideGsonFactory(JsonModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static Gson provideGson(JsonModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.createGson());
  }
}
