package team.vk.cloud.r7office.dependencies.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

/**
 * Supplies the module's Json instance on each get() call; it holds no cache of its own.
 */
public final class R7OfficeModule_ProvideJsonFactory implements Factory<Json> {
  private final R7OfficeModule module;

  public R7OfficeModule_ProvideJsonFactory(R7OfficeModule module) {
    this.module = module;
  }

  @Override
  public Json get() {
    return provideJson(module);
  }

  public static R7OfficeModule_ProvideJsonFactory create(R7OfficeModule module) {
    return new R7OfficeModule_ProvideJsonFactory(module);
  }

  public static Json provideJson(R7OfficeModule instance) {
    // A null return from provideJson fails here at once instead of reaching an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideJson());
  }
}
