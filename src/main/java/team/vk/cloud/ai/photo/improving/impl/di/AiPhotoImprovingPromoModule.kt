package team.vk.cloud.ai.photo.improving.impl.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet
import ru.pelraro.cloud.feature.aiphotoimproving.dependencies.TimeRepositoryImpl
import ru.pelraro.cloud.feature.aiphotoimproving.dependencies.UserInfoRepositoryImpl
import storage.StorageMounter
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.GetShouldShowPromoAndMarkAsShownIfNeedInteractor
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.PhotoImprovingPromoShownUseCase
import team.vk.cloud.ai.photo.improving.api.domain.model.promo.ShouldShowPhotoImprovingPromoUseCase
import team.vk.cloud.ai.photo.improving.api.domain.repository.TimeRepository
import team.vk.cloud.ai.photo.improving.api.domain.repository.UserInfoRepository
import team.vk.cloud.ai.photo.improving.impl.domain.promo.GetShouldShowPromoAndMarkAsShownIfNeedInteractorImpl
import team.vk.cloud.ai.photo.improving.impl.domain.promo.PhotoImprovingImageViewerPromoSheetProviderInteractor
import team.vk.cloud.ai.photo.improving.impl.domain.promo.PhotoImprovingPromoShownUseCaseImpl
import team.vk.cloud.ai.photo.improving.impl.domain.promo.ShouldShowPhotoImprovingPromoUseCaseImpl

/**
 * Binds the improving promo's use cases, interactor and the user and time sources they read to their implementations,
 * and adds its viewer promo sheet to the viewer's set of sheet providers.
 */
@Module
@InstallIn(SingletonComponent::class)
internal interface AiPhotoImprovingPromoModule {

    @Binds
    fun bindShouldShowPromoUseCase(impl: ShouldShowPhotoImprovingPromoUseCaseImpl): ShouldShowPhotoImprovingPromoUseCase

    @Binds
    fun bindPromoShownUseCase(impl: PhotoImprovingPromoShownUseCaseImpl): PhotoImprovingPromoShownUseCase

    @Binds
    fun bindGetShouldShowPromoAndMarkAsShownIfNeedInteractor(
        impl: GetShouldShowPromoAndMarkAsShownIfNeedInteractorImpl,
    ): GetShouldShowPromoAndMarkAsShownIfNeedInteractor

    @Binds
    fun bindTimeRepository(impl: TimeRepositoryImpl): TimeRepository

    @Binds
    fun bindUserInfoRepository(impl: UserInfoRepositoryImpl): UserInfoRepository

    @Binds
    @IntoSet
    fun bindViewerPromoSheetProvider(impl: PhotoImprovingImageViewerPromoSheetProviderInteractor): StorageMounter
}
