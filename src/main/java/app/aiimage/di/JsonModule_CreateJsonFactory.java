package app.aiimage.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JsonModule_CreateJsonFactory implements Factory<kotlinx.serialization.json.Json> {
  private JsonModule_CreateJsonFactory() {
  }

  @Override
  public kotlinx.serialization.json.Json get() {
    return createJson();
  }

  public static kotlinx.serialization.json.Json createJson() {
    return Preconditions.checkNotNullFromProvides(app.aiimage.di.JsonModule.INSTANCE.createJson());
  }
}
