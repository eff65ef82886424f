/*
 * Supplies a ForceVKIDApi by resolving a Retrofit and passing it to
 * ForceVkIdModule.provideForceVkIdApi. get() delegates to the static provideVkIdRemoteSource,
 * which makes the module call and throws NullPointerException if the module returns null.
 */
package ru.pelraro.authorizationsdk.di.modules.feature;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import retrofit2.Retrofit;

import ru.pelraro.authorizationsdk.feature.forcevkid.data.ForceVKIDApi;

public final class VkIdRemoteSourceFactory implements Factory<ForceVKIDApi> {
  private final ForceVkIdModule module;

  /**
   * Retrofit instance fetched on each get() and given to the module to create the API.
   */
  private final Provider<Retrofit> retrofit;

  private VkIdRemoteSourceFactory(ForceVkIdModule module, Provider<Retrofit> retrofit) {
    this.module = module;
    this.retrofit = retrofit;
  }

  @Override
  public ForceVKIDApi get() {
    return provideVkIdRemoteSource(module, retrofit.get());
  }

  public static VkIdRemoteSourceFactory create(ForceVkIdModule module,
      Provider<Retrofit> retrofit) {
    return new VkIdRemoteSourceFactory(module, retrofit);
  }

  public static ForceVKIDApi provideVkIdRemoteSource(ForceVkIdModule module, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideForceVkIdApi(retrofit));
  }
}
