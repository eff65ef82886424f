/*
 * Obtains an InAppUpdateDeserializer from InAppUpdateModule by giving it the project-level
 * provider of RemoteParams rather than a RemoteParams value. get() resolves that wrapper from its
 * Dagger provider and forwards it, with the held module, to the static method. That method rejects
 * a null result with NullPointerException.
 */
package ru.pelraro.cloud.feature.update;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams;

public final class InAppUpdateModule_ProvideInAppUpdateDeserializerFactory implements Factory<InAppUpdateDeserializer> {
  private final InAppUpdateModule module;

  /**
   * The outer Dagger provider yields the inner project provider. The two types share a simple
   * name, so the inner one is fully qualified.
   */
  private final Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider;

  private InAppUpdateModule_ProvideInAppUpdateDeserializerFactory(InAppUpdateModule module,
      Provider<team.vk.cloud.core.arch.provider.Provider<RemoteParams>> remoteParamsProvider) {
    this.module = module;
    this.remoteParamsProvider = remoteParamsProvider;
  }

  @Override
  public InAppUpdateDeserializer get() {
    return provideInAppUpdateDeserializer(module, remoteParamsProvider.get());
  }

  public static InAppUpdateDeserializer provideInAppUpdateDeserializer(InAppUpdateModule instance,
      team.vk.cloud.core.arch.provider.Provider<RemoteParams> remoteParamsProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideInAppUpdateDeserializer(remoteParamsProvider));
  }
}
