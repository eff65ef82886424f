/*
 * Decides when to show and hide the unlimited-upload popup, driven by the auto-upload state
 * stream. A collector started at construction sends Active states toward a delayed ShowPopup
 * effect and Inactive states toward a delayed HidePopup effect. The show is guarded by the
 * visibility flag, the controller, a pending-show check, an active count under 100 and the user's
 * unlimited-upload status. The two delays run as jobs, and each one cancels the other. Once the UI
 * reports the popup shown, the state turns invisible and a stored preference keeps later instances
 * hidden.
 */
package ru.pelraro.cloud.gallery.v2.autoupload

import coroutinesdi.IoDispatcher
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import gallery.upload.settings.UnlimitedUploadPopupSettings
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import ru.pelraro.cloud.gallery.v2.UploadQueueItem
import ru.pelraro.cloud.gallery.v2.data.UnlimitedUploadParseSettingsInteractor
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.domain.CheckUserHasUnlimitedUploadInteractor
import ru.pelraro.cloud.ui.syncbar.GetAutoUploadStateUseCase
import ru.pelraro.cloud.utils.Preferences
import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.garrerel.extdependencies.required.AutoUploadController
import javax.inject.Inject

internal class UnlimitedUploadViewModel @Inject constructor(
    private val preferencesProvider: @JvmSuppressWildcards Provider<Preferences>,
    private val defaultDispatcher: CoroutineDispatcher,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val getAutoUploadStateUseCase: GetAutoUploadStateUseCase,
    private val parseUnlimitedUploadSettings: UnlimitedUploadParseSettingsInteractor,
    private val checkUserHasUnlimitedUpload: CheckUserHasUnlimitedUploadInteractor,
    private val autoUploadController: AutoUploadController
) : BaseViewModel<UnlimitedUploadState, UnlimitedUploadEvent, UnlimitedUploadEffect>() {

    /**
     * Parsed once, on first access; buildInitialState reads isEnabled from it, and the two jobs
     * read their delays from it.
     */
    private val settings: UnlimitedUploadPopupSettings by lazy {
        parseUnlimitedUploadSettings()
    }

    /**
     * The pending show. While it is active, further Active states schedule nothing new, and a hide
     * request cancels it.
     */
    private var showPopupJob: Job? = null
    /**
     * The pending hide. A new show cancels it, and while it is active another Inactive state does
     * not restart its timer.
     */
    private var hidePopupJob: Job? = null

    /**
     * Reads the current state, so it turns false once OnPopupShown has been handled.
     */
    val isPopupVisible: Boolean
        get() = state.value.isPopupVisible

    private val _uploadStateLiveData = MutableLiveData<UploadQueueItem>()

    /** The state of the upload queue's current item, as it was last posted. */
    val uploadStateLiveData: LiveData<UploadQueueItem> get() = _uploadStateLiveData

    /** Whether unlimited upload is switched on remotely. */
    fun isUnlimitedUploadEnabled(): Boolean = RemoteParams.getInstance().isUnlimitedUploadEnabled()

    /** The upload queue finished its current item. */
    fun onUploadFinished() {
    }

    override fun buildInitialState(): UnlimitedUploadState {
        // The popup is visible only if the remote settings allow it and it was never marked shown;
        // for example, enabled settings with the flag already set give false.
        val isEnabled = settings.isEnabled && !preferencesProvider.get().isUploadPopupShown()
        return UnlimitedUploadState(isPopupVisible = isEnabled)
    }

    init {
        subscribeToAutoUploadState()
    }

    /**
     * Показывает попап, если все условия соблюдены:
     * - попап разрешён текущим состоянием;
     * - автозагрузка включена;
     * - показ ещё не запланирован;
     * - значение из [AutoUploadState.Active] меньше [ACTIVE_LIMIT];
     * - у пользователя безлим.
     */
    private suspend fun showPopupIfNeed(event: AutoUploadState.Active) {
        if (!isPopupVisible) return
        if (!autoUploadController.isEnabled()) return
        if (showPopupJob?.isActive == true) return

        // && short-circuits, so the unlimited-upload check runs only when active is below the
        // limit; for example, 99 passes and 100 does not.
        if (event.active.isBelowLimit() && checkUserHasUnlimitedUpload.invoke().hasUnlimAutoupload) {
            // Cancels an earlier hide timer so it cannot close the popup that is about to appear.
            hidePopupJob?.cancel()
            showPopupJob = viewModelScope.launch(defaultDispatcher) {
                // The effect goes out only after the configured delay, and cancelling the job
                // during the delay drops it.
                delay(settings.delayBeforeStart)
                sendEffect(UnlimitedUploadEffect.ShowPopup)
            }
        }
    }

    private fun startHidePopupByTimeout() {
        // Stops a show still waiting on its delay, so an upload that went inactive does not bring
        // up the popup afterwards.
        showPopupJob?.cancel()
        // A running hide timer is kept, so repeated Inactive states do not push the hide further
        // back.
        if (hidePopupJob?.isActive == true) {
            return
        } else {
            hidePopupJob = viewModelScope.launch(defaultDispatcher) {
                delay(settings.delayAfterFinish)
                sendEffect(UnlimitedUploadEffect.HidePopup)
            }
        }
    }

    private fun subscribeToAutoUploadState() {
        viewModelScope.launch(ioDispatcher) {
            getAutoUploadStateUseCase()
                .collect(object : FlowCollector<AutoUploadState> {
                    override suspend fun emit(value: AutoUploadState) {
                        handleAutoUploadState(value)
                    }
                })
        }
    }

    /**
     * Also callable outside the collector: Active leads toward showing and Inactive toward hiding.
     */
    suspend fun handleAutoUploadState(state: AutoUploadState) {
        when (state) {
            is AutoUploadState.Active -> {
                showPopupIfNeed(state)
            }
            is AutoUploadState.Inactive -> {
                startHidePopupByTimeout()
            }
        }
    }

    private fun Int.isBelowLimit(): Boolean {
        return this < ACTIVE_LIMIT
    }

    override suspend fun handleEvent(event: UnlimitedUploadEvent) {
        when (event) {
            is UnlimitedUploadEvent.OnPopupShown -> {
                // The state is replaced outright, so later Active states stop at the first guard
                // in showPopupIfNeed.
                setState {
                    UnlimitedUploadState(isPopupVisible = false)
                }
                // Storing the flag makes buildInitialState start later instances with the popup
                // hidden.
                preferencesProvider.get().setUploadPopupShown()
            }
        }
    }

    companion object {
        /**
         * The exclusive upper bound isBelowLimit applies to the active value.
         */
        private const val ACTIVE_LIMIT = 100
    }
}
