/*
 * Dagger factory that supplies the AiPhotoImprovingButtonProvider interface. get() takes the
 * implementation from its provider and passes it to the static method. That method hands it to
 * AddToUserAlbumEffect.INSTANCE.provideAiPhotoImprovingButtonProvider and checks the result for
 * null.
 */
package team.vk.cloud.ai.photo.improving.impl.di.activity;

import effects.AddToUserAlbumEffect;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import team.vk.cloud.ai.photo.improving.api.presentation.AiPhotoImprovingButtonProvider;
import team.vk.cloud.ai.photo.improving.impl.presentation.button.AiPhotoImprovingButtonProviderImpl;

public final class PresentationModule_ProvideAiPhotoImprovingButtonProviderFactory implements Factory<AiPhotoImprovingButtonProvider> {
  private final Provider<AiPhotoImprovingButtonProviderImpl> implProvider;

  private PresentationModule_ProvideAiPhotoImprovingButtonProviderFactory(
      Provider<AiPhotoImprovingButtonProviderImpl> implProvider) {
    this.implProvider = implProvider;
  }

  @Override
  public AiPhotoImprovingButtonProvider get() {
    // The implementation is requested again on every get(), so whether it is reused depends on
    // implProvider's scope.
    return provideAiPhotoImprovingButtonProvider(implProvider.get());
  }

  public static AiPhotoImprovingButtonProvider provideAiPhotoImprovingButtonProvider(
      AiPhotoImprovingButtonProviderImpl impl) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so
    // null never reaches consumers.
    return Preconditions.checkNotNullFromProvides(AddToUserAlbumEffect.INSTANCE.provideAiPhotoImprovingButtonProvider(impl));
  }
}
