package team.vk.cloud.r7office.dependencies.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class R7OfficeModule_ProvideJsonFactory implements Factory<kotlinx.serialization.json.Json> {
  private final team.vk.cloud.r7office.dependencies.di.R7OfficeModule module;

  private R7OfficeModule_ProvideJsonFactory(team.vk.cloud.r7office.dependencies.di.R7OfficeModule module) {
    this.module = module;
  }

  @Override
  public kotlinx.serialization.json.Json get() {
    return provideJson(module);
  }

  public static kotlinx.serialization.json.Json provideJson(team.vk.cloud.r7office.dependencies.di.R7OfficeModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideJson());
  }
}
