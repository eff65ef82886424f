/*
 * Produces an ElleTecConfigMapper through ConfigModule.ConfigProviders.provideConfigMapper with no
 * inputs. The config repository factory in this package takes a mapper of this type as one of its
 * two inputs.
 */
package team.vk.cloud.elletec.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import team.vk.cloud.elletec.impl.data.mapper.ElleTecConfigMapper;

public final class DataSingletonModule_Companion_ElleTecConfigMapperFactory implements Factory<ElleTecConfigMapper> {
  @Override
  public ElleTecConfigMapper get() {
    return elleTecConfigMapper();
  }

  public static ElleTecConfigMapper elleTecConfigMapper() {
    return Preconditions.checkNotNullFromProvides(ConfigModule.ConfigProviders.provideConfigMapper());
  }
}
