package mailhelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MailHelperModule_ProvideMailHelperServiceFactory implements Factory<team.vk.cloud.mail.helper.data.remote.MailHelperService> {
  private final dagger.internal.Provider<team.vk.cloud.mail.helper.api.dependencies.HelperDependencies> helperDependenciesProvider;

  private MailHelperModule_ProvideMailHelperServiceFactory(dagger.internal.Provider<team.vk.cloud.mail.helper.api.dependencies.HelperDependencies> helperDependenciesProvider) {
    this.helperDependenciesProvider = helperDependenciesProvider;
  }

  @Override
  public team.vk.cloud.mail.helper.data.remote.MailHelperService get() {
    return provideMailHelperService(helperDependenciesProvider.get());
  }

  public static team.vk.cloud.mail.helper.data.remote.MailHelperService provideMailHelperService(team.vk.cloud.mail.helper.api.dependencies.HelperDependencies helperDependencies) {
    return Preconditions.checkNotNullFromProvides(mailhelper.MailHelperModule.INSTANCE.provideMailHelperService(helperDependencies));
  }
}
