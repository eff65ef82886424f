package team.vk.cloud.elletec.impl.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigModule_ConfigProviders_ProvideConfigMapperFactory implements Factory<team.vk.cloud.elletec.impl.data.mapper.ElleTecConfigMapper> {
  private ConfigModule_ConfigProviders_ProvideConfigMapperFactory() {
  }

  @Override
  public team.vk.cloud.elletec.impl.data.mapper.ElleTecConfigMapper get() {
    return provideConfigMapper();
  }

  public static team.vk.cloud.elletec.impl.data.mapper.ElleTecConfigMapper provideConfigMapper() {
    return Preconditions.checkNotNullFromProvides(team.vk.cloud.elletec.impl.di.ConfigModule.ConfigProviders.provideConfigMapper());
  }
}
