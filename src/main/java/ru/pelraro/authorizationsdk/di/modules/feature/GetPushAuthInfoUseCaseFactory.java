/*
 * Builds a GetPushAuthInfoUseCase for Dagger from five dependencies: a PushAuthInfoRepository, a
 * PushAuthGateway, DomainUtils, a Validatable and a PushAuthInfoConfig. create stores the module
 * and one Provider per dependency. get resolves each Provider and passes the results to the static
 * provideInstance, which delegates to AuthFeatureModule.provideGetPushAuthInfoUseCase. Nothing is
 * cached here, so each get() yields whatever that module method returns on a fresh call.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.authorizationsdk.external.config.PushAuthInfoConfig;
import ru.pelraro.authorizationsdk.feature.login.data.pushauth.PushAuthInfoRepository;
import ru.pelraro.authorizationsdk.feature.login.domain.pushauth.GetPushAuthInfoUseCase;

import email.domain.DomainUtils;
import pushauth.PushAuthGateway;
import auth.validation.Validatable;

public final class GetPushAuthInfoUseCaseFactory implements Factory<GetPushAuthInfoUseCase> {
  private final AuthFeatureModule module;

  /**
   * Provider fields are held unresolved, so dependencies are fetched only when get() runs and not
   * when the factory is created.
   */
  private final Provider<PushAuthInfoRepository> pushAuthDataProvider;

  private final Provider<PushAuthGateway> pushAuthSourceProvider;

  private final Provider<DomainUtils> domainUtilsProvider;

  private final Provider<Validatable> validatableProvider;

  private final Provider<PushAuthInfoConfig> configProvider;

  private GetPushAuthInfoUseCaseFactory(
      AuthFeatureModule module,
      Provider<PushAuthInfoRepository> pushAuthDataProvider,
      Provider<PushAuthGateway> pushAuthSourceProvider,
      Provider<DomainUtils> domainUtilsProvider,
      Provider<Validatable> validatableProvider,
      Provider<PushAuthInfoConfig> configProvider) {
    this.module = module;
    this.pushAuthDataProvider = pushAuthDataProvider;
    this.pushAuthSourceProvider = pushAuthSourceProvider;
    this.domainUtilsProvider = domainUtilsProvider;
    this.validatableProvider = validatableProvider;
    this.configProvider = configProvider;
  }

  public static GetPushAuthInfoUseCaseFactory create(
      AuthFeatureModule module,
      Provider<PushAuthInfoRepository> pushAuthDataProvider,
      Provider<PushAuthGateway> pushAuthSourceProvider,
      Provider<DomainUtils> domainUtilsProvider,
      Provider<Validatable> validatableProvider,
      Provider<PushAuthInfoConfig> configProvider) {
    return new GetPushAuthInfoUseCaseFactory(
        module,
        pushAuthDataProvider,
        pushAuthSourceProvider,
        domainUtilsProvider,
        validatableProvider,
        configProvider);
  }

  /**
   * Static so that generated component code can build the use case from values it has already
   * resolved, without a factory instance; the arguments are forwarded unchanged and in the same
   * order.
   */
  public static GetPushAuthInfoUseCase provideInstance(
      AuthFeatureModule module,
      PushAuthInfoRepository pushAuthData,
      PushAuthGateway pushAuthSource,
      DomainUtils domainUtils,
      Validatable validatable,
      PushAuthInfoConfig config) {
    return Preconditions.checkNotNullFromProvides(
        module.provideGetPushAuthInfoUseCase(pushAuthData, pushAuthSource, domainUtils, validatable, config));
  }

  @Override
  public GetPushAuthInfoUseCase get() {
    // Java evaluates arguments left to right, so the providers are called in field order,
    // repository first and config last; an exception from any of them ends the call before the
    // module is reached.
    return provideInstance(
        module,
        pushAuthDataProvider.get(),
        pushAuthSourceProvider.get(),
        domainUtilsProvider.get(),
        validatableProvider.get(),
        configProvider.get());
  }
}
