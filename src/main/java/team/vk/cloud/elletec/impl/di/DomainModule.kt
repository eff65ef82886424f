package team.vk.cloud.elletec.impl.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import elletec.ElleTecUseCaseFactory
import kotlinx.coroutines.CoroutineScope
import team.vk.cloud.elletec.api.domain.ElleTecConfigRepository
import team.vk.cloud.elletec.impl.dependencies.CartRepository
import team.vk.cloud.elletec.impl.domain.GetPhotosForCleanupUseCase
import team.vk.cloud.elletec.impl.domain.MovePhotoToTrashUseCase
import team.vk.cloud.elletec.impl.domain.PhotoForCleanupRepository
import team.vk.cloud.elletec.impl.domain.PhotosViewedIntervalRepository
import team.vk.cloud.elletec.impl.domain.SaveViewedPhotosBlockingUseCase
import team.vk.cloud.elletec.impl.domain.SaveViewedPhotosUseCase

/** Provides the ElleTec screen's use cases. */
@Module
@InstallIn(ViewModelComponent::class)
object DomainModule {

    @Provides
    fun getPhotosForCleanupUseCase(
        repository: PhotoForCleanupRepository,
        configRepository: ElleTecConfigRepository,
    ): GetPhotosForCleanupUseCase = ElleTecUseCaseFactory.createGetPhotosForCleanupUseCase(repository, configRepository)

    @Provides
    fun movePhotoToTrashUseCase(
        repository: CartRepository,
    ): MovePhotoToTrashUseCase = ElleTecUseCaseFactory.createMovePhotoToTrashUseCase(repository)

    @Provides
    fun saveViewedPhotosUseCase(
        repository: PhotoForCleanupRepository,
        viewedIntervalRepository: PhotosViewedIntervalRepository,
        scope: CoroutineScope,
    ): SaveViewedPhotosUseCase =
        ElleTecUseCaseFactory.createSaveViewedPhotosUseCase(repository, viewedIntervalRepository, scope)

    @Provides
    fun saveViewedPhotosBlockingUseCase(
        repository: PhotoForCleanupRepository,
        viewedIntervalRepository: PhotosViewedIntervalRepository,
    ): SaveViewedPhotosBlockingUseCase =
        ElleTecUseCaseFactory.createSaveViewedPhotosBlockingUseCase(repository, viewedIntervalRepository)
}
