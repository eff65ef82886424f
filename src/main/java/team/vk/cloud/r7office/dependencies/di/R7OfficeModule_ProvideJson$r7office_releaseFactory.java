package team.vk.cloud.r7office.dependencies.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

/**
 * Supplies the module's Json instance on each get() call; it holds no cache of its own.
 */
public final class R7OfficeModule_ProvideJson$r7office_releaseFactory implements Factory<Json> {
  private final R7OfficeModule module;

  private R7OfficeModule_ProvideJson$r7office_releaseFactory(R7OfficeModule module) {
    this.module = module;
  }

  @Override
  public Json get() {
    return provideJson$r7office_release(module);
  }

  public static Json provideJson$r7office_release(R7OfficeModule instance) {
    // A null return from provideJson fails here at once instead of reaching an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideJson());
  }
}
