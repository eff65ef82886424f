/*
 * Builds a MailHelperDelegate from a MailHelperInteractor. get() obtains the interactor from its
 * provider and hands it to MailHelperModule.provideMailHelperDelegate, whose result must be
 * non-null.
 */
package team.vk.cloud.mail.helper.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import mailhelper.MailHelperModule;

import team.vk.cloud.mail.helper.api.domain.MailHelperDelegate;
import team.vk.cloud.mail.helper.api.domain.MailHelperInteractor;

public final class MailHelperModule_ProvideHelperDelegateFactory implements Factory<MailHelperDelegate> {
  private final Provider<MailHelperInteractor> interactorProvider;

  private MailHelperModule_ProvideHelperDelegateFactory(
      Provider<MailHelperInteractor> interactorProvider) {
    this.interactorProvider = interactorProvider;
  }

  @Override
  public MailHelperDelegate get() {
    return provideHelperDelegate(interactorProvider.get());
  }

  /**
   * Also usable with an interactor built elsewhere. A null delegate from the module raises
   * NullPointerException instead of being returned.
   */
  public static MailHelperDelegate provideHelperDelegate(MailHelperInteractor interactor) {
    return Preconditions.checkNotNullFromProvides(MailHelperModule.INSTANCE.provideMailHelperDelegate(interactor));
  }
}
