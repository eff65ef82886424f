package mailhelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MailHelperModule_ProvideMailHelperInteractorFactory implements Factory<team.vk.cloud.mail.helper.api.domain.MailHelperInteractor> {
  private final dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider;

  private final dagger.internal.Provider<team.vk.cloud.mail.helper.api.domain.MailHelperRepository> mailHelperRepositoryProvider;

  private MailHelperModule_ProvideMailHelperInteractorFactory(dagger.internal.Provider<kotlinx.coroutines.CoroutineDispatcher> coroutineDispatcherProvider, dagger.internal.Provider<team.vk.cloud.mail.helper.api.domain.MailHelperRepository> mailHelperRepositoryProvider) {
    this.coroutineDispatcherProvider = coroutineDispatcherProvider;
    this.mailHelperRepositoryProvider = mailHelperRepositoryProvider;
  }

  @Override
  public team.vk.cloud.mail.helper.api.domain.MailHelperInteractor get() {
    return provideMailHelperInteractor(coroutineDispatcherProvider.get(), mailHelperRepositoryProvider.get());
  }

  public static team.vk.cloud.mail.helper.api.domain.MailHelperInteractor provideMailHelperInteractor(kotlinx.coroutines.CoroutineDispatcher coroutineDispatcher, team.vk.cloud.mail.helper.api.domain.MailHelperRepository mailHelperRepository) {
    return Preconditions.checkNotNullFromProvides(mailhelper.MailHelperModule.INSTANCE.provideMailHelperInteractor(coroutineDispatcher, mailHelperRepository));
  }
}
