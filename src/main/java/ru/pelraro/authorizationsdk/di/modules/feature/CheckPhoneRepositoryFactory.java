/*
 * Assembles a CheckPhoneRepository by passing three API objects, an AuthApi, an ExchangeTokenApi
 * and a JsApi, to PhoneAuthFeatureModule.createCheckPhoneRepository. create stores the module and
 * the three providers. get pulls one value from each, in that order, and hands them to the static
 * proxy, which rejects a null result with NullPointerException. Each get call fetches all three
 * APIs again and calls the module again, with no caching in this class.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.feature.login.data.phone.CheckPhoneRepository;

import auth.api2.AuthApi;
import auth.api2.ExchangeTokenApi;
import auth.api2.JsApi;

public final class CheckPhoneRepositoryFactory implements Factory<CheckPhoneRepository> {
  private final PhoneAuthFeatureModule module;

  /**
   * Yields the AuthApi, which the module takes as its first argument.
   */
  private final Provider<AuthApi> vkIdApiProvider;

  /**
   * Yields the ExchangeTokenApi, which is passed second.
   */
  private final Provider<ExchangeTokenApi> phoneApiProvider;

  /**
   * Yields the JsApi, which is passed third.
   */
  private final Provider<JsApi> phoneCheckApiProvider;

  private CheckPhoneRepositoryFactory(
      PhoneAuthFeatureModule module,
      Provider<AuthApi> vkIdApiProvider,
      Provider<ExchangeTokenApi> phoneApiProvider,
      Provider<JsApi> phoneCheckApiProvider) {
    this.module = module;
    this.vkIdApiProvider = vkIdApiProvider;
    this.phoneApiProvider = phoneApiProvider;
    this.phoneCheckApiProvider = phoneCheckApiProvider;
  }

  @Override
  public CheckPhoneRepository get() {
    return proxyProvideCheckPhoneRepository(
        module, vkIdApiProvider.get(), phoneApiProvider.get(), phoneCheckApiProvider.get());
  }

  public static CheckPhoneRepositoryFactory create(
      PhoneAuthFeatureModule module,
      Provider<AuthApi> vkIdApiProvider,
      Provider<ExchangeTokenApi> phoneApiProvider,
      Provider<JsApi> phoneCheckApiProvider) {
    return new CheckPhoneRepositoryFactory(module, vkIdApiProvider, phoneApiProvider, phoneCheckApiProvider);
  }

  /**
   * Proxies {@link PhoneAuthFeatureModule#createCheckPhoneRepository(AuthApi, ExchangeTokenApi,
   * JsApi)}.
   */
  public static CheckPhoneRepository proxyProvideCheckPhoneRepository(
      PhoneAuthFeatureModule instance,
      AuthApi vkIdApi,
      ExchangeTokenApi phoneApi,
      JsApi phoneCheckApi) {
    return Preconditions.checkNotNullFromProvides(
        instance.createCheckPhoneRepository(vkIdApi, phoneApi, phoneCheckApi));
  }
}
