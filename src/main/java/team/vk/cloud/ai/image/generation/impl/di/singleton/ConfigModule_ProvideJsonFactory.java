/*
 * Supplies a kotlinx Json instance from JsonModule.INSTANCE.createJson(), taking no dependencies
 * and creating a new one on every get() unless scoped.
 */
package team.vk.cloud.ai.image.generation.impl.di.singleton;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

import app.aiimage.di.JsonModule;

public final class ConfigModule_ProvideJsonFactory implements Factory<Json> {
  @Override
  public Json get() {
    return provideJson();
  }

  public static Json provideJson() {
    return Preconditions.checkNotNullFromProvides(JsonModule.INSTANCE.createJson());
  }
}
