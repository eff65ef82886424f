/*
 * Supplies an AdConfigMapper by calling adConfigMapper() on the held DataModule; the static method
 * builds the same value without a factory instance.
 */
package team.vk.cloud.ads.settings.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.ads.settings.impl.data.mapper.AdConfigMapper;

public final class DataModule_AdConfigMapperFactory implements Factory<AdConfigMapper> {
  private final DataModule module;

  private DataModule_AdConfigMapperFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public AdConfigMapper get() {
    return adConfigMapper(module);
  }

  public static AdConfigMapper adConfigMapper(DataModule instance) {
    // If the module returns null, this fails right here with an exception rather than passing null
    // on to a consumer.
    return Preconditions.checkNotNullFromProvides(instance.adConfigMapper());
  }
}
