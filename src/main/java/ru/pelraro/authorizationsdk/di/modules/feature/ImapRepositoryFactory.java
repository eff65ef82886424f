/*
 * Supplies a DomainChecker by passing an EmailDomainChecker to
 * ImapLoginFeatureModule.createImapOAuthStateUseCase. get reads one EmailDomainChecker from the
 * stored provider on every call and hands it to the static proxy, which throws
 * NullPointerException if the module returns null. ImapSettingsFactory produces the
 * EmailDomainChecker type that this factory consumes.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import emaildomain.EmailDomainChecker;

import auth6.DomainChecker;

public final class ImapRepositoryFactory implements Factory<DomainChecker> {
  private final ImapLoginFeatureModule module;

  /**
   * Yields the EmailDomainChecker that is handed to the module on each get call.
   */
  private final Provider<EmailDomainChecker> imapSettingsProvider;

  private ImapRepositoryFactory(
      ImapLoginFeatureModule module, Provider<EmailDomainChecker> imapSettingsProvider) {
    this.module = module;
    this.imapSettingsProvider = imapSettingsProvider;
  }

  @Override
  public DomainChecker get() {
    return proxyProvideImapRepository(module, imapSettingsProvider.get());
  }

  public static ImapRepositoryFactory create(
      ImapLoginFeatureModule module, Provider<EmailDomainChecker> imapSettingsProvider) {
    return new ImapRepositoryFactory(module, imapSettingsProvider);
  }

  /**
   * Proxies {@link ImapLoginFeatureModule#createImapOAuthStateUseCase(EmailDomainChecker)}.
   */
  public static DomainChecker proxyProvideImapRepository(
      ImapLoginFeatureModule instance, EmailDomainChecker emailDomainChecker) {
    return Preconditions.checkNotNullFromProvides(
        instance.createImapOAuthStateUseCase(emailDomainChecker));
  }
}
