/*
 * Gathers the state a side menu needs and exposes it as flows and LiveData. Construction registers
 * an account-change listener and launches one coroutine per piece of state: family section flags,
 * a config flag, promo params and a chargeback subscription. Each loader writes its StateFlow and
 * then fires the shared refresh signal so the UI redraws. When three flags allow it, a looping
 * coroutine fetches family quota every ten minutes, saves it to preferences and signals through a
 * replaying flow and LiveData. Click handlers send analytics, and account undelete reports its
 * outcome through a shared flow; onCleared detaches the listener.
 */
package ru.pelraro.cloud.presentation.menu

import android.accounts.AccountManager
import javax.inject.Inject
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import model.ChargebackSubscription
import usecase.GetChargebackSubscriptionUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.launch
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import ru.pelraro.cloud.analytics.Analytics
import ru.pelraro.cloud.analytics.NavigationAnalytics
import ru.pelraro.cloud.authorization.accountmanager.getMailCloudAccounts
import ru.pelraro.cloud.debug.DebugOptions
import ru.pelraro.cloud.feature.family.FamilySubscriptionOptionsController
import ru.pelraro.cloud.library.utils.livedata.SingleLiveEvent
import ru.pelraro.cloud.presentation.deleteAccount.domain.usecase.UnmarkAccountDeleteUseCase
import ru.pelraro.cloud.promotion.informerpoint.InformerPointInteractor
import ru.pelraro.cloud.quota.delegate.QuotaUpdateOnMenuOpen
import ru.pelraro.cloud.quota.repository.UserQuotaRepository
import ru.pelraro.cloud.remoteconfig.RemoteConfig
import ru.pelraro.cloud.reporting.packets.named
import ru.pelraro.cloud.reporting.reportPacket
import ru.pelraro.cloud.ui.menuRedesign.MenuHelper
import ru.pelraro.cloud.utils.AccountChangeListener
import ru.pelraro.cloud.utils.Preferences
import ru.pelraro.cloud.utils.UInteger64
import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams
import team.vk.cloud.telegram.migration.promo.api.domain.interactor.FenraTixInteractor
import team.vk.cloud.elletec.api.domain.ElleTecConfigRepository
import promo.entry.EntryPoint
import promo.entry.TelegramMigrationEntryPointParams
import vk.team.cloud.logger.facade.cLogE

class MenuViewModel @Inject constructor(
    private val informerPointInteractor: InformerPointInteractor,
    private val userQuotaRepository: UserQuotaRepository,
    private val preferences: Preferences,
    private val quotaUpdateOnMenuOpen: QuotaUpdateOnMenuOpen,
    private val unmarkAccountDeleteUseCase: UnmarkAccountDeleteUseCase,
    private val accountManager: AccountManager,
    private val familySubscriptionOptionsController: FamilySubscriptionOptionsController,
    private val elleTecConfigRepository: ElleTecConfigRepository,
    private val fenraTixInteractor: FenraTixInteractor,
    private val getChargebackSubscriptionUseCase: GetChargebackSubscriptionUseCase,
) : ViewModel() {

    val informerPointStateFlow = informerPointInteractor.getInformerPointStateFlow()
    /**
     * With no replay and no buffer, an emit made while nothing collects is dropped, so the UI must
     * be collecting before undelete finishes to see the result.
     */
    private val _accountUndeleteEvent = MutableSharedFlow<Boolean>()
    val accountUndeleteEventsFlow = _accountUndeleteEvent.asSharedFlow()

    /**
     * Null means the loader coroutine has not stored a value yet; readers such as the analytics
     * methods treat null as not a family member.
     */
    private val _familySectionState = MutableStateFlow<FamilySectionState?>(null)
    val familySectionStateFlow = _familySectionState.asStateFlow()

    private val _elleTecEnabledState = MutableStateFlow<Boolean?>(null)
    val elleTecEnabledFlow = _elleTecEnabledState.asStateFlow()

    private val _telegramPromoState = MutableStateFlow<TelegramMigrationEntryPointParams?>(null)
    val telegramPromoStateFlow = _telegramPromoState.asStateFlow()

    private val _chargebackSubscriptionState = MutableStateFlow<ChargebackSubscription?>(null)
    val chargebackSubscriptionStateFlow: StateFlow<ChargebackSubscription?> = _chargebackSubscriptionState.asStateFlow()

    /**
     * Replay of one with DROP_OLDEST means emit never suspends and a collector that subscribes
     * late still receives the latest true.
     */
    private val _familyQuotaLoadedEvent = MutableSharedFlow<Boolean>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )
    val familyQuotaLoadedEventsFlow = _familyQuotaLoadedEvent.asSharedFlow()

    private val _familyEnabled = MutableLiveData(false)
    /**
     * Starts false and becomes true only after the first successful family quota fetch.
     */
    val familyEnabledData: MutableLiveData<Boolean> = _familyEnabled

    /**
     * Shared redraw signal, fired by every loader that stores a value, by refreshData and by
     * account changes.
     */
    private val _updateData = SingleLiveEvent<Unit>()
    val updateData: LiveData<Unit> = _updateData

    /**
     * Kept in a field so the same listener lives as long as this view model and can be detached in
     * onCleared.
     */
    private val accountChangeListener = AccountChangeListener { _updateData.emit() }

    /**
     * The listener is registered before the loaders start, so an account change during loading
     * still triggers a refresh.
     */
    init {
        preferences.setAccountChangeListener(accountChangeListener)
        getFamilyUserQuotaEveryTenMinutes()
        getFamilySectionAvailability()
        getElleTecConfig()
        getTelegramExtractPromoState()
        getChargebackSubscriptionState()
    }

    /**
     * Does nothing if the receiver is not a MutableLiveData; setting value directly requires the
     * main thread, which viewModelScope's default dispatcher provides for the loaders below.
     */
    private fun LiveData<Unit>.emit() {
        (this as? MutableLiveData<Unit>)?.value = Unit
    }

    private fun getFamilyUserQuotaEveryTenMinutes() {
        // The periodic refresh starts only if the remote family flag and the redesign flag are on
        // and the debug option does not disable it; otherwise no quota is fetched here.
        if (RemoteParams.getInstance().isFamilySubscriptionEnabled && MenuHelper.isRedesignEnabled() && !DebugOptions.isFamilyQuotaDisabled()) {
            // Runs on IO and uses the handler below, so an exception is logged instead of
            // crashing, but it also ends the loop for the rest of this view model's life.
            viewModelScope.launch(Dispatchers.IO + FamilyQuotaExceptionHandler) {
                // Refresh the stored family quota every ten minutes
                while (true) {
                    // getOrThrow turns a failed Result into an exception that stops the loop and
                    // reaches the handler.
                    userQuotaRepository.getFamilyUserQuota().getOrThrow().apply {
                        preferences.saveFamilySpaceInfo(
                            UInteger64(quotaData.usedSpace),
                            UInteger64(quotaData.totalSpace),
                            UInteger64(quotaData.familyUsedSpace),
                            UInteger64(quotaData.familyTotalSpace),
                            UInteger64(quotaData.userUsedSpace),
                            UInteger64(quotaData.userTotalSpace),
                        )
                        _familyQuotaLoadedEvent.emit(true)
                        // postValue is needed because this coroutine runs on the IO dispatcher,
                        // not the main thread.
                        _familyEnabled.postValue(true)
                        // 10 * 60 * 1000 = 600000 ms; delay is cancellable, so the loop ends when
                        // viewModelScope is cancelled.
                        delay(10 * 60 * 1000)
                    }
                }
            }
        }
    }

    private fun getTelegramExtractPromoState() {
        viewModelScope.launch {
            // A null result leaves the promo state null and sends no refresh.
            fenraTixInteractor.getPromoParams(EntryPoint.SidebarEntryPoint)
                ?.let { params ->
                    _telegramPromoState.update { params }
                    _updateData.emit()
                }
        }
    }

    private fun getElleTecConfig() {
        viewModelScope.launch {
            // update is inline, so the suspending get() runs inside its lambda; the refresh below
            // fires even if the flag did not change.
            _elleTecEnabledState.update {
                elleTecConfigRepository.get().enabled
            }
            _updateData.emit()
        }
    }

    private fun getChargebackSubscriptionState() {
        viewModelScope.launch {
            // A null subscription leaves the state unchanged and sends no refresh.
            getChargebackSubscriptionUseCase(isMenuInfoBlock = true)?.let { subscription ->
                _chargebackSubscriptionState.update { subscription }
                _updateData.emit()
            }
        }
    }

    private fun getFamilySectionAvailability() {
        viewModelScope.launch {
            // Both flags are read in turn and stored together, so observers never see one without
            // the other.
            _familySectionState.update {
                FamilySectionState(
                    isFamilyMember = familySubscriptionOptionsController.isFamilyOptionsEnabled(),
                    isEntryPoint = familySubscriptionOptionsController.isFamilyEntryPointEnabled(FamilySubscriptionOptionsController.FamilyEntryPoint.MENU)
                )
            }
            _updateData.emit()
        }
    }

    fun loadInformerPromotionPointStatus() {
        viewModelScope.launch {
            informerPointInteractor.loadInformerPointState()
        }
    }

    fun sendAutoUploadAnalytics() {
        // Before the family state has loaded, the user is reported as "0".
        val isFamilyMember = _familySectionState.value?.isFamilyMember == true

        NavigationAnalytics.openSidebarSectionWith(
            sidebarSection = AUTOUPLOAD,
            additionalParams = mapOf(IS_FAMILY_MEMBER_KEY to if (isFamilyMember) "1" else "0")
        )
    }

    fun sendFamilyAnalytics() {
        val isFamilyMember = _familySectionState.value?.isFamilyMember == true

        NavigationAnalytics.openSidebarSectionWith(
            sidebarSection = FAMILY,
            additionalParams = mapOf(IS_FAMILY_MEMBER_KEY to if (isFamilyMember) "1" else "0")
        )
        // Sends a second tracking event besides the sidebar navigation event.
        Analytics.getInstance().trackSidebarFamily()
    }

    fun unmarkAccountDelete() {
        // The click is reported before the use case runs, whatever its outcome.
        named(EVENT_UNDELETE_ACCOUNT_BUTTON_CLICK).reportPacket()
        viewModelScope.launch {
            unmarkAccountDeleteUseCase.unmarkAccountDelete()
                .onSuccess { value ->
                    named(EVENT_UNDELETE_ACCOUNT_SUCCESS_UNDELETE).reportPacket()
                    // On success the remote config is updated so the account is no longer marked
                    // for deletion; a null delete time is saved as an empty string.
                    RemoteConfig.getInstance().apply {
                        setDeleteTime(value ?: "")
                        setMarkedForDelete(false)
                    }
                    _accountUndeleteEvent.emit(true)
                }.onFailure {
                    // Failure only emits false; it logs nothing and leaves the remote config
                    // unchanged.
                    _accountUndeleteEvent.emit(false)
                }

        }
    }

    fun getAccountCount(): Int {
        return accountManager.getMailCloudAccounts().size
    }

    fun refreshQuotaOnMenuOpen() {
        quotaUpdateOnMenuOpen.trigger()
    }

    /**
     * Returns the account count itself, e.g. two stored accounts give 2.
     */
    fun getLogoutCampaignId(): Int = getAccountCount()

    fun getRefreshEvent(): LiveData<Unit> = updateData

    fun getTariffInformerState(): StateFlow<Boolean> = informerPointStateFlow

    fun getElleTecAvailable(): StateFlow<Boolean?> = elleTecEnabledFlow

    fun getFamilyState(): StateFlow<FamilySectionState?> = familySectionStateFlow

    fun getFenraTixButton(): StateFlow<TelegramMigrationEntryPointParams?> = telegramPromoStateFlow

    fun loadMenuData() = loadInformerPromotionPointStatus()

    /**
     * Triggers the quota update and then fires the redraw signal at once, without waiting for the
     * new quota.
     */
    fun refreshData() {
        refreshQuotaOnMenuOpen()
        _updateData.emit()
    }

    fun onFamilyClicked() = sendFamilyAnalytics()

    fun onAutoUploadSettingsClicked() = sendAutoUploadAnalytics()

    override fun onCleared() {
        super.onCleared()
        // Passing null detaches the listener so preferences no longer calls into this cleared view
        // model.
        preferences.setAccountChangeListener(null)
    }

    data class FamilySectionState(
        val isFamilyMember: Boolean,
        val isEntryPoint: Boolean,
    )

    /**
     * A singleton handler registered under the CoroutineExceptionHandler key; it only logs, so the
     * failed quota loop is not restarted.
     */
    private object FamilyQuotaExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            cLogE(exception) {
                "Exception in getFamilyUserQuotaEveryTenMinutes coroutine"
            }
        }
    }

    companion object {
        private const val AUTOUPLOAD = "autoupload"
        private const val FAMILY = "family"
        private const val IS_FAMILY_MEMBER_KEY = "is_family_member"
        private const val EVENT_UNDELETE_ACCOUNT_BUTTON_CLICK = "event_undelete_account_button_click"
        private const val EVENT_UNDELETE_ACCOUNT_SUCCESS_UNDELETE = "event_undelete_account_success_undelete"
    }
}
