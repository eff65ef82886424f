/*
 * Supplies a SignupDataMapper from SignupFeatureModule.createSignupDataMapper, which takes no
 * inputs, so the factory holds only the module.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import auth.signup.SignupDataMapper;

public final class RegistrationGatewayFactory implements Factory<SignupDataMapper> {
  private final SignupFeatureModule module;

  private RegistrationGatewayFactory(SignupFeatureModule module) {
    this.module = module;
  }

  public static RegistrationGatewayFactory create(SignupFeatureModule module) {
    return new RegistrationGatewayFactory(module);
  }

  public static SignupDataMapper provideInstance(SignupFeatureModule module) {
    // This is called again on each get(), and checkNotNullFromProvides rejects a null return with
    // a NullPointerException.
    return Preconditions.checkNotNullFromProvides(module.createSignupDataMapper());
  }

  @Override
  public SignupDataMapper get() {
    return provideInstance(module);
  }
}
