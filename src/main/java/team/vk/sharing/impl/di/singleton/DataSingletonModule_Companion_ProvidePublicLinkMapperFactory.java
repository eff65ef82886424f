/*
 * Dagger factory that produces a PublicLinkMapper from a WeblinkHelper through
 * DataSingletonModule.Companion.providePublicLinkMapper. The helper is read from its provider on
 * each get(). The mapper is checked for null before it is returned, so a module method returning
 * null fails at this point.
 */
package team.vk.sharing.impl.di.singleton;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.sharing.impl.data.mapper.PublicLinkMapper;
import team.vk.sharing.impl.util.WeblinkHelper;

public final class DataSingletonModule_Companion_ProvidePublicLinkMapperFactory implements Factory<PublicLinkMapper> {
  private final Provider<WeblinkHelper> weblinkHelperProvider;

  private DataSingletonModule_Companion_ProvidePublicLinkMapperFactory(
      Provider<WeblinkHelper> weblinkHelperProvider) {
    this.weblinkHelperProvider = weblinkHelperProvider;
  }

  @Override
  public PublicLinkMapper get() {
    return providePublicLinkMapper(weblinkHelperProvider.get());
  }

  public static PublicLinkMapper providePublicLinkMapper(WeblinkHelper weblinkHelper) {
    return Preconditions.checkNotNullFromProvides(DataSingletonModule.Companion.providePublicLinkMapper(weblinkHelper));
  }
}
