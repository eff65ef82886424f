/*
 * Dagger factory for the AI photo improving gallery InfoBlockCondition. On each get() it pulls the
 * should-show use case, the shown use case and the UserInfoProvider from their providers. It then
 * forwards them with the module to the static provide method. That method calls the module's
 * provider method and rejects a null result through checkNotNullFromProvides. The factory caches
 * nothing, so repeated get() calls invoke the module again.
 */
package ru.pelraro.cloud.promo.items.condition.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition;

import team.vk.cloud.ai.photo.improving.api.domain.model.promo.PhotoImprovingPromoShownUseCase;
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.ShouldShowPhotoImprovingPromoUseCase;
import team.vk.cloud.core.utils.UserInfoProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class InfoBlockConditionsModule_ProvideAiPhotoImprovingGalleryInfoblockConditionFactory implements Factory<InfoBlockCondition> {
  private final InfoBlockConditionsModule module;

  private final Provider<ShouldShowPhotoImprovingPromoUseCase> shouldShowUseCaseProvider;

  private final Provider<PhotoImprovingPromoShownUseCase> shownUseCaseProvider;

  private final Provider<UserInfoProvider> userInfoProvider;

  // Stores references only; the providers are first read inside get().
  private InfoBlockConditionsModule_ProvideAiPhotoImprovingGalleryInfoblockConditionFactory(
      InfoBlockConditionsModule module,
      Provider<ShouldShowPhotoImprovingPromoUseCase> shouldShowUseCaseProvider,
      Provider<PhotoImprovingPromoShownUseCase> shownUseCaseProvider,
      Provider<UserInfoProvider> userInfoProvider) {
    this.module = module;
    this.shouldShowUseCaseProvider = shouldShowUseCaseProvider;
    this.shownUseCaseProvider = shownUseCaseProvider;
    this.userInfoProvider = userInfoProvider;
  }

  @Override
  public InfoBlockCondition get() {
    return provideAiPhotoImprovingGalleryInfoblockCondition(module, shouldShowUseCaseProvider.get(), shownUseCaseProvider.get(), userInfoProvider.get());
  }

  // Callable directly with resolved dependencies. Throws NullPointerException if the module's
  // method returns null.
  public static InfoBlockCondition provideAiPhotoImprovingGalleryInfoblockCondition(
      InfoBlockConditionsModule instance,
      ShouldShowPhotoImprovingPromoUseCase shouldShowUseCase,
      PhotoImprovingPromoShownUseCase shownUseCase, UserInfoProvider userInfoProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideAiPhotoImprovingGalleryInfoblockCondition(shouldShowUseCase, shownUseCase, userInfoProvider));
  }
}
