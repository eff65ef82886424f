/*
 * Supplies the mail helper's MailHelperService by passing HelperDependencies from its provider to
 * MailHelperModule.provideMailHelperService and rejecting a null result.
 */
package team.vk.cloud.mail.helper.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import mailhelper.MailHelperModule;

import team.vk.cloud.mail.helper.api.dependencies.HelperDependencies;
import team.vk.cloud.mail.helper.data.remote.MailHelperService;

public final class MailHelperModule_ProvideHelpersServiceFactory implements Factory<MailHelperService> {
  private final Provider<HelperDependencies> dependenciesProvider;

  private MailHelperModule_ProvideHelpersServiceFactory(
      Provider<HelperDependencies> dependenciesProvider) {
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public MailHelperService get() {
    // Each call fetches the dependencies again and asks the module for a service. This class
    // itself caches nothing, so any reuse of one service depends on the module or the provider.
    return provideHelpersService(dependenciesProvider.get());
  }

  public static MailHelperService provideHelpersService(HelperDependencies dependencies) {
    return Preconditions.checkNotNullFromProvides(MailHelperModule.INSTANCE.provideMailHelperService(dependencies));
  }
}
