package mailhelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MailHelperModule_ProvideMailHelperDelegateFactory implements Factory<team.vk.cloud.mail.helper.api.domain.MailHelperDelegate> {
  private final dagger.internal.Provider<team.vk.cloud.mail.helper.api.domain.MailHelperInteractor> mailHelperInteractorProvider;

  private MailHelperModule_ProvideMailHelperDelegateFactory(dagger.internal.Provider<team.vk.cloud.mail.helper.api.domain.MailHelperInteractor> mailHelperInteractorProvider) {
    this.mailHelperInteractorProvider = mailHelperInteractorProvider;
  }

  @Override
  public team.vk.cloud.mail.helper.api.domain.MailHelperDelegate get() {
    return provideMailHelperDelegate(mailHelperInteractorProvider.get());
  }

  public static team.vk.cloud.mail.helper.api.domain.MailHelperDelegate provideMailHelperDelegate(team.vk.cloud.mail.helper.api.domain.MailHelperInteractor mailHelperInteractor) {
    return Preconditions.checkNotNullFromProvides(mailhelper.MailHelperModule.INSTANCE.provideMailHelperDelegate(mailHelperInteractor));
  }
}
