/*
 * Dagger factory that supplies the kotlinx.serialization Json instance by asking QualeZaModule2
 * for it.
 */
package team.vk.cloud.qualeza.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.serialization.json.Json;

import app.alvofen.QualeZaModule2;

/**
 * This factory has no inputs. Every get() calls QualeZaModule2.provideJson again.
 */
public final class QualeZaInternalModule_ProvideJsonParser$impl_releaseFactory implements Factory<Json> {
  @Override
  public Json get() {
    return provideJsonParser$impl_release();
  }

  /**
   * Callers can use this static method directly without a factory instance;
   * checkNotNullFromProvides throws if the module returns null, so consumers never receive a null
   * Json.
   */
  public static Json provideJsonParser$impl_release() {
    return Preconditions.checkNotNullFromProvides(QualeZaModule2.INSTANCE.provideJson());
  }
}
