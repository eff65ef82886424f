/*
 * Dagger factory that builds the AI image generation gallery InfoBlockCondition by delegating to
 * InfoBlockConditionsModule. Each get() call resolves all four dependencies from their providers
 * at that moment: both use cases, the CoroutineDispatcher and the UserInfoProvider. It then hands
 * them, with the module, to the static provide method. That method calls the module's own provider
 * method and passes the result through checkNotNullFromProvides, which throws NullPointerException
 * on null. The factory keeps no built instance, so every get() returns whatever a fresh module
 * call produces.
 */
package ru.pelraro.cloud.promo.items.condition.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition;

import team.vk.cloud.ai.image.generation.api.domain.AiImageGenerationPromoShowedUseCase;
import team.vk.cloud.ai.image.generation.api.domain.ShouldShowAiImageGenerationPromoUseCase;
import team.vk.cloud.core.utils.UserInfoProvider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class InfoBlockConditionsModule_ProvideAiImageGenerationGalleryInfoblockConditionFactory implements Factory<InfoBlockCondition> {
  private final InfoBlockConditionsModule module;

  private final Provider<ShouldShowAiImageGenerationPromoUseCase> shouldShowUseCaseProvider;

  private final Provider<AiImageGenerationPromoShowedUseCase> showedUseCaseProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private final Provider<UserInfoProvider> userInfoProvider;

  // Only stores the module and the providers; none is queried until get(), so dependencies resolve
  // lazily.
  private InfoBlockConditionsModule_ProvideAiImageGenerationGalleryInfoblockConditionFactory(
      InfoBlockConditionsModule module,
      Provider<ShouldShowAiImageGenerationPromoUseCase> shouldShowUseCaseProvider,
      Provider<AiImageGenerationPromoShowedUseCase> showedUseCaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider,
      Provider<UserInfoProvider> userInfoProvider) {
    this.module = module;
    this.shouldShowUseCaseProvider = shouldShowUseCaseProvider;
    this.showedUseCaseProvider = showedUseCaseProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.userInfoProvider = userInfoProvider;
  }

  @Override
  public InfoBlockCondition get() {
    return provideAiImageGenerationGalleryInfoblockCondition(module, shouldShowUseCaseProvider.get(), showedUseCaseProvider.get(), dispatcherProvider.get(), userInfoProvider.get());
  }

  // Public and static, so a caller that already holds resolved arguments can build the condition
  // without the providers. A null from the module throws rather than being returned.
  public static InfoBlockCondition provideAiImageGenerationGalleryInfoblockCondition(
      InfoBlockConditionsModule instance, ShouldShowAiImageGenerationPromoUseCase shouldShowUseCase,
      AiImageGenerationPromoShowedUseCase showedUseCase, CoroutineDispatcher dispatcher,
      UserInfoProvider userInfoProvider) {
    return Preconditions.checkNotNullFromProvides(instance.provideAiImageGenerationGalleryInfoblockCondition(shouldShowUseCase, showedUseCase, dispatcher, userInfoProvider));
  }
}
