/*
 * Hilt module in the singleton component that builds promo info block conditions from domain use
 * cases, interactors, a dispatcher and a coroutine scope. Each method marked with Provides and
 * IntoSet adds one element to a multibound Set of InfoBlockCondition, so a consumer that injects
 * that set gets all five such conditions without knowing their concrete types. None of these
 * providers carries a scope annotation, so Dagger calls them again each time the set is built
 * rather than reusing instances. The two create functions have no Provides annotation and take
 * part in the set only if some caller invokes them directly.
 */
package ru.pelraro.cloud.promo.items.condition.di

import app.cleanup2.CleanupInformerController
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import app.cleanup3.CleanupRouter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import ru.pelraro.cloud.promo.items.condition.AiImageGenerationGalleryInfoBlockCondition
import ru.pelraro.cloud.promo.items.condition.AiPhotoImprovingGalleryInfoBlockCondition
import ru.pelraro.cloud.promo.items.condition.ChargebackInfoBlockCondition
import ru.pelraro.cloud.promo.items.condition.CleanupInformerGalleryInfoBlockCondition
import ru.pelraro.cloud.promo.items.condition.FamilyFreemiumInfoBlockCondition
import ru.pelraro.cloud.promo.items.condition.FenraTixUploadStateInfoBlockCondition
import ru.pelraro.cloud.promo.items.condition.TgMigrationInfoBlockCondition
import ru.pelraro.cloud.promo.items.condition.contract.InfoBlockCondition
import ru.pelraro.cloud.telegram.migration.status.api.domain.usecase.ShouldShowFenraTixStatusUseCase
import usecase.GetChargebackSubscriptionUseCase
import app.action.MarkChargebackInfoBlockClosedUseCase
import team.vk.cloud.ai.image.generation.api.domain.AiImageGenerationPromoShowedUseCase
import team.vk.cloud.ai.image.generation.api.domain.ShouldShowAiImageGenerationPromoUseCase
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.PhotoImprovingPromoShownUseCase
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.ShouldShowPhotoImprovingPromoUseCase
import team.vk.cloud.core.utils.UserInfoProvider
import team.vk.cloud.family.api.domain.FamilyFreemiumInteractor
import team.vk.cloud.telegram.migration.promo.api.domain.interactor.FenraTixInteractor

@Module
@InstallIn(SingletonComponent::class)
class InfoBlockConditionsModule {

    /**
     * Wires the AI image generation gallery block; the dispatcher and user info reach the
     * condition alongside the show and showed use cases.
     */
    @Provides
    @IntoSet
    fun provideAiImageGenerationGalleryInfoblockCondition(
        shouldShowAiImageGenerationPromoUseCase: ShouldShowAiImageGenerationPromoUseCase,
        aiImageGenerationPromoShowedUseCase: AiImageGenerationPromoShowedUseCase,
        coroutineDispatcher: CoroutineDispatcher,
        userInfoProvider: UserInfoProvider,
    ): InfoBlockCondition {
        // Arguments are positional, so their order must match the condition constructor:
        // should-show use case, showed use case, dispatcher, user info.
        return AiImageGenerationGalleryInfoBlockCondition(
            shouldShowAiImageGenerationPromoUseCase,
            aiImageGenerationPromoShowedUseCase,
            coroutineDispatcher,
            userInfoProvider,
        )
    }

    /**
     * AI photo improving block; unlike the image generation one, it gets no dispatcher, only the
     * two promo use cases and user info.
     */
    @Provides
    @IntoSet
    fun provideAiPhotoImprovingGalleryInfoblockCondition(
        shouldShowPhotoImprovingPromoUseCase: ShouldShowPhotoImprovingPromoUseCase,
        photoImprovingPromoShownUseCase: PhotoImprovingPromoShownUseCase,
        userInfoProvider: UserInfoProvider,
    ): InfoBlockCondition {
        return AiPhotoImprovingGalleryInfoBlockCondition(
            shouldShowPhotoImprovingPromoUseCase,
            photoImprovingPromoShownUseCase,
            userInfoProvider,
        )
    }

    /**
     * A plain function, not a Dagger provider: the caller must pass the chargeback use cases
     * together with a dispatcher and a CoroutineScope, and Dagger does not add the result to the
     * set.
     */
    fun createChargebackCondition(
        getChargebackSubscriptionUseCase: GetChargebackSubscriptionUseCase,
        markChargebackInfoBlockClosedUseCase: MarkChargebackInfoBlockClosedUseCase,
        coroutineDispatcher: CoroutineDispatcher,
        scope: CoroutineScope,
    ): InfoBlockCondition {
        return ChargebackInfoBlockCondition(
            getChargebackSubscriptionUseCase,
            markChargebackInfoBlockClosedUseCase,
            coroutineDispatcher,
            scope,
        )
    }

    /**
     * Also a plain function outside the multibinding; it pairs the cleanup informer controller
     * with the router so the block can navigate.
     */
    fun createCleanupInformerCondition(
        cleanupInformerManager: CleanupInformerController,
        cleanupNavigator: CleanupRouter,
        coroutineDispatcher: CoroutineDispatcher,
    ): InfoBlockCondition {
        return CleanupInformerGalleryInfoBlockCondition(cleanupInformerManager, cleanupNavigator, coroutineDispatcher)
    }

    /**
     * Family freemium block, built from the family interactor and user info only.
     */
    @Provides
    @IntoSet
    fun provideFamilyFreemiumInfoBlockCondition(
        familyFreemiumInteractor: FamilyFreemiumInteractor,
        userInfoProvider: UserInfoProvider,
    ): InfoBlockCondition {
        return FamilyFreemiumInfoBlockCondition(familyFreemiumInteractor, userInfoProvider)
    }

    /**
     * Upload state block, driven solely by the single should-show use case it receives.
     */
    @Provides
    @IntoSet
    fun provideFenraTixUploadStateInfoBlockCondition(
        shouldShowFenraTixStatusUseCase: ShouldShowFenraTixStatusUseCase,
    ): InfoBlockCondition {
        return FenraTixUploadStateInfoBlockCondition(shouldShowFenraTixStatusUseCase)
    }

    /**
     * The interactor is passed under the name tgExtractPromoInteractor, but its type is
     * FenraTixInteractor.
     */
    @Provides
    @IntoSet
    fun provideTgMigrationInfoBlockCondition(
        tgExtractPromoInteractor: FenraTixInteractor,
        coroutineDispatcher: CoroutineDispatcher,
        scope: CoroutineScope,
    ): InfoBlockCondition {
        // Besides the interactor, this condition receives the injected dispatcher and scope, so
        // any work it launches runs in that shared scope rather than in one of its own.
        return TgMigrationInfoBlockCondition(
            tgExtractPromoInteractor,
            coroutineDispatcher,
            scope,
        )
    }
}
