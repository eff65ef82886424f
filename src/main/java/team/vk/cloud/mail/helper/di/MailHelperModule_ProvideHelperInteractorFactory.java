/*
 * Combines two injected inputs, a CoroutineDispatcher and a MailHelperRepository, into a
 * MailHelperInteractor through MailHelperModule.provideMailHelperInteractor. Each get() draws both
 * values from their providers and passes them on unchanged. The module's result is checked for
 * null before it is returned.
 */
package team.vk.cloud.mail.helper.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import mailhelper.MailHelperModule;

import kotlinx.coroutines.CoroutineDispatcher;

import team.vk.cloud.mail.helper.api.domain.MailHelperInteractor;
import team.vk.cloud.mail.helper.api.domain.MailHelperRepository;

public final class MailHelperModule_ProvideHelperInteractorFactory implements Factory<MailHelperInteractor> {
  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<MailHelperRepository> repositoryProvider;

  private MailHelperModule_ProvideHelperInteractorFactory(
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<MailHelperRepository> repositoryProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MailHelperInteractor get() {
    // Java evaluates arguments left to right, so the dispatcher is obtained before the repository
    // on every call. If the dispatcher provider throws, the repository provider is never asked.
    return provideHelperInteractor(dispatcherProvider.get(), repositoryProvider.get());
  }

  public static MailHelperInteractor provideHelperInteractor(CoroutineDispatcher dispatcher,
      MailHelperRepository repository) {
    return Preconditions.checkNotNullFromProvides(MailHelperModule.INSTANCE.provideMailHelperInteractor(dispatcher, repository));
  }
}
