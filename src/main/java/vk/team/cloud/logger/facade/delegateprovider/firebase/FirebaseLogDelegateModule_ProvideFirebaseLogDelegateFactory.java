package vk.team.cloud.logger.facade.delegateprovider.firebase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseLogDelegateModule_ProvideFirebaseLogDelegateFactory implements Factory<vk.team.cloud.logger.LogDelegate> {
  private final vk.team.cloud.logger.facade.delegateprovider.firebase.FirebaseLogDelegateModule module;

  private FirebaseLogDelegateModule_ProvideFirebaseLogDelegateFactory(vk.team.cloud.logger.facade.delegateprovider.firebase.FirebaseLogDelegateModule module) {
    this.module = module;
  }

  @Override
  public vk.team.cloud.logger.LogDelegate get() {
    return provideFirebaseLogDelegate(module);
  }

  public static vk.team.cloud.logger.LogDelegate provideFirebaseLogDelegate(vk.team.cloud.logger.facade.delegateprovider.firebase.FirebaseLogDelegateModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseLogDelegate());
  }
}
