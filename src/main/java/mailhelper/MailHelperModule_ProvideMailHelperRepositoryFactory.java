package mailhelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MailHelperModule_ProvideMailHelperRepositoryFactory implements Factory<team.vk.cloud.mail.helper.api.domain.MailHelperRepository> {
  private final dagger.internal.Provider<team.vk.cloud.mail.helper.data.remote.MailHelperService> mailHelperServiceProvider;

  private final dagger.internal.Provider<team.vk.cloud.mail.helper.api.dependencies.HelperDependencies> helperDependenciesProvider;

  private final dagger.internal.Provider<team.vk.cloud.mail.helper.data.local.HelperLocalSource> helperLocalSourceProvider;

  private MailHelperModule_ProvideMailHelperRepositoryFactory(dagger.internal.Provider<team.vk.cloud.mail.helper.data.remote.MailHelperService> mailHelperServiceProvider, dagger.internal.Provider<team.vk.cloud.mail.helper.api.dependencies.HelperDependencies> helperDependenciesProvider, dagger.internal.Provider<team.vk.cloud.mail.helper.data.local.HelperLocalSource> helperLocalSourceProvider) {
    this.mailHelperServiceProvider = mailHelperServiceProvider;
    this.helperDependenciesProvider = helperDependenciesProvider;
    this.helperLocalSourceProvider = helperLocalSourceProvider;
  }

  @Override
  public team.vk.cloud.mail.helper.api.domain.MailHelperRepository get() {
    return provideMailHelperRepository(mailHelperServiceProvider.get(), helperDependenciesProvider.get(), helperLocalSourceProvider.get());
  }

  public static team.vk.cloud.mail.helper.api.domain.MailHelperRepository provideMailHelperRepository(team.vk.cloud.mail.helper.data.remote.MailHelperService mailHelperService, team.vk.cloud.mail.helper.api.dependencies.HelperDependencies helperDependencies, team.vk.cloud.mail.helper.data.local.HelperLocalSource helperLocalSource) {
    return Preconditions.checkNotNullFromProvides(mailhelper.MailHelperModule.INSTANCE.provideMailHelperRepository(mailHelperService, helperDependencies, helperLocalSource));
  }
}
