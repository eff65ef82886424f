/*
 * Drives the permission request promo screen for one promo type. The initial screen state is built
 * once at construction from the remote config, picking texts and start screen by promo type. User
 * actions reach eventHandler, which logs analytics and emits one-shot effects through eventFlow.
 * Closing also notifies dependencies when a permission was granted while auto-upload is off, then
 * emits the current permission state.
 */
package team.vk.cloud.upload.permissionsrequest.promo.impl.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import permissiontext.PermissionScreenText
import team.vk.cloud.core.mvi.eventHandler
import team.vk.cloud.core.mvi.sideEffect
import team.vk.cloud.core.mvi.stateFlow
import team.vk.cloud.upload.permissionsrequest.promo.impl.PermissionsRequestPromoDependencies
import team.vk.cloud.upload.permissionsrequest.promo.impl.data.config.PermissionRequestConfig
import team.vk.cloud.upload.permissionsrequest.promo.impl.domain.GetPermissionStateUseCase
import team.vk.cloud.upload.permissionsrequest.promo.impl.domain.PermissionPromoType
import team.vk.cloud.upload.permissionsrequest.promo.impl.domain.UpdateLastTimeShowPermissionRequestUseCaseImpl

class PermissionsRequestViewModel(
    private val promoType: PermissionPromoType,
    private val screenConfig: PermissionRequestConfig,
    private val onPermissionPromoShownUseCase: UpdateLastTimeShowPermissionRequestUseCaseImpl,
    private val getPermissionStateUseCase: GetPermissionStateUseCase,
    private val analytics: PermissionRequestPromoAnalytics,
    private val dependencies: PermissionsRequestPromoDependencies,
    private val ioDispatcher: CoroutineDispatcher,
) : ViewModel() {

    /**
     * Property initializers and init blocks run in textual order, so the shown event is launched
     * before state is built.
     */
    init {
        onShown()
    }

    /**
     * Computed once from promoType and screenConfig; the update flow passed is empty, so nothing
     * in this class supplies later state changes.
     */
    val state: StateFlow<PermissionScreenState> = stateFlow(
        ioDispatcher,
        PermissionScreenState(
            permissionScreenText = getPromoConfig(),
            descriptionScreenText = getBaseConfig(),
            startScreen = getPromoVariant(),
            showBatteryOptimization = isPromoAvailable(),
        ),
        emptyFlow(),
    )

    /**
     * Created on first access, which happens inside the coroutines launched by the click handlers.
     */
    val eventFlow: MutableSharedFlow<PermissionsRequestEffect> by lazy {
        sideEffect(ioDispatcher, emptyFlow())
    }

    /**
     * Both CloseClick and PermissionDialogResult end in closePromo with their granted flag, so
     * closing and the system dialog result share one path.
     */
    val eventHandler: (PermissionScreenAction) -> Unit by lazy {
        eventHandler(ioDispatcher) { event ->
            when (event) {
                PermissionScreenAction.DescriptionClick -> onDescriptionClick()
                PermissionScreenAction.GoToPermissionClick -> onGoToPermissionClick()
                PermissionScreenAction.GrantPermissionClick -> onAllowClick()
                is PermissionScreenAction.CloseClick -> closePromo(event.granted)
                is PermissionScreenAction.PermissionDialogResult -> closePromo(event.granted)
                // Only records analytics; no effect is emitted.
                PermissionScreenAction.DescriptionScreenShown -> onDismissed()
                PermissionScreenAction.RequestPermission -> onRequestPermission()
            }
        }
    }

    /**
     * The when is exhaustive, so a new PermissionPromoType fails to compile here and in
     * getPromoConfig until it is mapped.
     */
    private fun getPromoVariant(): PermissionRequestPromoState = when (promoType) {
        PermissionPromoType.MEDIATEKA -> PermissionRequestPromoState.MediaPermission
        PermissionPromoType.PUSH -> PermissionRequestPromoState.NotificationPermission
        PermissionPromoType.MEDIA_AND_PUSH -> PermissionRequestPromoState.AllPermissions
        PermissionPromoType.MEDIA_PERMISSION_WITHOUT_AU -> PermissionRequestPromoState.MediaPermissionWithoutAU
    }

    /**
     * Returns the config's battery optimization flag unchanged, independent of promo type.
     */
    private fun isPromoAvailable(): Boolean = screenConfig.showBatteryOptimization

    private fun getPromoConfig(): PermissionScreenText = when (promoType) {
        PermissionPromoType.MEDIATEKA -> screenConfig.mediaScreen
        PermissionPromoType.PUSH -> screenConfig.notificationScreen
        PermissionPromoType.MEDIA_AND_PUSH -> screenConfig.allNeededScreen
        PermissionPromoType.MEDIA_PERMISSION_WITHOUT_AU -> screenConfig.mediaScreenNoAU
    }

    private fun getBaseConfig(): PermissionScreenText = screenConfig.descriptionScreen

    /**
     * Runs in one coroutine, so the last-shown time is updated only after the show analytics call
     * returns.
     */
    private fun onShown(): Job = viewModelScope.launch {
        analytics.sendSplashShowEvent(promoType)
        onPermissionPromoShownUseCase.updateLastTimeShow()
    }

    /**
     * Example: granted true with auto-upload disabled calls onPromoShown; granted true with
     * auto-upload enabled, or granted false, does nothing.
     */
    private fun handlePermissionResult(granted: Boolean) {
        if (granted && !dependencies.isAutoUploadEnabled()) {
            dependencies.onPromoShown()
        }
    }

    /**
     * Both effects are emitted from one coroutine, so collectors receive GoToPermissions before
     * RequestPermission.
     */
    private fun onGoToPermissionClick() {
        analytics.sendClickAllowInfoEvent(promoType)
        viewModelScope.launch {
            eventFlow.emit(PermissionsRequestEffect.GoToPermissions)
            eventFlow.emit(PermissionsRequestEffect.RequestPermission)
        }
    }

    private fun onDescriptionClick() {
        analytics.sendClickInfoEvent(promoType)
        viewModelScope.launch {
            eventFlow.emit(PermissionsRequestEffect.OpenDescriptionScreen)
        }
    }

    private fun onDismissed() {
        analytics.sendSplashInfoShowEvent(promoType)
    }

    /**
     * Differs from the RequestPermission action only by logging the allow click first.
     */
    private fun onAllowClick() {
        analytics.sendClickAllowEvent(promoType)
        onRequestPermission()
    }

    private fun onRequestPermission() {
        viewModelScope.launch {
            eventFlow.emit(PermissionsRequestEffect.RequestPermission)
        }
    }

    /**
     * Analytics and the dependency callback run synchronously; the effect waits for the permission
     * state lookup and carries that state, not the granted flag.
     */
    private fun closePromo(granted: Boolean) {
        analytics.sendSnackbarShowEvent(promoType, granted)
        handlePermissionResult(granted)
        viewModelScope.launch {
            val result = getPermissionStateUseCase.getPermissionState()
            eventFlow.emit(PermissionsRequestEffect.ClosePromo(result))
        }
    }

    companion object {
        /**
         * Ignores modelClass and casts the created view model to T unchecked, so it only suits
         * requests for PermissionsRequestViewModel.
         */
        fun provideFactory(
            assistedFactory: PermissionsRequestViewModelFactory,
            promoType: PermissionPromoType
        ): ViewModelProvider.Factory {
            return object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return assistedFactory.create(promoType) as T
                }
            }
        }
    }
}
