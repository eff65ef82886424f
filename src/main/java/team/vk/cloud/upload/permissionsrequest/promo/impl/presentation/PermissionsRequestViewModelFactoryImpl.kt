package team.vk.cloud.upload.permissionsrequest.promo.impl.presentation

import kotlinx.coroutines.CoroutineDispatcher
import team.vk.cloud.upload.permissionsrequest.promo.impl.PermissionsRequestPromoDependencies
import team.vk.cloud.upload.permissionsrequest.promo.impl.data.config.PermissionRequestConfig
import team.vk.cloud.upload.permissionsrequest.promo.impl.domain.GetPermissionStateUseCase
import team.vk.cloud.upload.permissionsrequest.promo.impl.domain.PermissionPromoType
import team.vk.cloud.upload.permissionsrequest.promo.impl.domain.UpdateLastTimeShowPermissionRequestUseCaseImpl

/**
 * Builds a new view model for the given promo type from the collaborators it holds.
 */
class PermissionsRequestViewModelFactoryImpl(
    private val screenConfig: PermissionRequestConfig,
    private val onPermissionPromoShownUseCase: UpdateLastTimeShowPermissionRequestUseCaseImpl,
    private val getPermissionStateUseCase: GetPermissionStateUseCase,
    private val analytics: PermissionRequestPromoAnalytics,
    private val dependencies: PermissionsRequestPromoDependencies,
    private val ioDispatcher: CoroutineDispatcher,
) : PermissionsRequestViewModelFactory {

    override fun create(promoType: PermissionPromoType): PermissionsRequestViewModel =
        PermissionsRequestViewModel(
            promoType = promoType,
            screenConfig = screenConfig,
            onPermissionPromoShownUseCase = onPermissionPromoShownUseCase,
            getPermissionStateUseCase = getPermissionStateUseCase,
            analytics = analytics,
            dependencies = dependencies,
            ioDispatcher = ioDispatcher,
        )
}
