/*
 * Assembles a MailHelperRepository from three injected parts: the remote MailHelperService, the
 * HelperDependencies and the HelperLocalSource. get() pulls one value from each provider and hands
 * all three to MailHelperModule.provideMailHelperRepository, whose result must be non-null. The
 * factory keeps no state beyond the three providers set in its constructor.
 */
package team.vk.cloud.mail.helper.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import mailhelper.MailHelperModule;

import team.vk.cloud.mail.helper.api.dependencies.HelperDependencies;
import team.vk.cloud.mail.helper.api.domain.MailHelperRepository;
import team.vk.cloud.mail.helper.data.local.HelperLocalSource;
import team.vk.cloud.mail.helper.data.remote.MailHelperService;

public final class MailHelperModule_ProvideHelperRepositoryFactory implements Factory<MailHelperRepository> {
  private final Provider<MailHelperService> serviceProvider;

  private final Provider<HelperDependencies> dependenciesProvider;

  private final Provider<HelperLocalSource> sourceProvider;

  private MailHelperModule_ProvideHelperRepositoryFactory(
      Provider<MailHelperService> serviceProvider, Provider<HelperDependencies> dependenciesProvider,
      Provider<HelperLocalSource> sourceProvider) {
    this.serviceProvider = serviceProvider;
    this.dependenciesProvider = dependenciesProvider;
    this.sourceProvider = sourceProvider;
  }

  @Override
  public MailHelperRepository get() {
    // Arguments are evaluated left to right, so service, dependencies and source are fetched in
    // that order. An exception from an earlier provider stops the later ones from being asked.
    return provideHelperRepository(serviceProvider.get(), dependenciesProvider.get(), sourceProvider.get());
  }

  public static MailHelperRepository provideHelperRepository(MailHelperService service,
      HelperDependencies dependencies, HelperLocalSource source) {
    return Preconditions.checkNotNullFromProvides(MailHelperModule.INSTANCE.provideMailHelperRepository(service, dependencies, source));
  }
}
