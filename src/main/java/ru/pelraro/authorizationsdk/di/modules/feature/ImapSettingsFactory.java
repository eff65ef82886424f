/*
 * Produces an EmailDomainChecker from Resources through
 * ImapLoginFeatureModule.createResourcesRepository. create fixes the module and the Resources
 * provider. get reads Resources on each call and passes it to the static proxy, which converts a
 * null result into NullPointerException. Its output type is the input type that
 * ImapRepositoryFactory asks for.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.android_utils.wrapper.Resources;

import emaildomain.EmailDomainChecker;

public final class ImapSettingsFactory implements Factory<EmailDomainChecker> {
  private final ImapLoginFeatureModule module;

  private final Provider<Resources> resourcesProvider;

  private ImapSettingsFactory(
      ImapLoginFeatureModule module, Provider<Resources> resourcesProvider) {
    this.module = module;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public EmailDomainChecker get() {
    return proxyProvideImapSettings(module, resourcesProvider.get());
  }

  public static ImapSettingsFactory create(
      ImapLoginFeatureModule module, Provider<Resources> resourcesProvider) {
    return new ImapSettingsFactory(module, resourcesProvider);
  }

  /** Proxies {@link ImapLoginFeatureModule#createResourcesRepository(Resources)}. */
  public static EmailDomainChecker proxyProvideImapSettings(
      ImapLoginFeatureModule instance, Resources resources) {
    return Preconditions.checkNotNullFromProvides(instance.createResourcesRepository(resources));
  }
}
