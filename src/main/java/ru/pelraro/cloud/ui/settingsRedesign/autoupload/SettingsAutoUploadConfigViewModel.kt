/*
 * Drives the auto-upload settings screen: it decides whether to show the unlimited-upload plate,
 * which version to show, or whether to hide it, and it answers billing clicks. The init collector
 * combines the plate-visibility flag from the close-action holder with two flows that
 * checkAndUpdateConditions fills, and each combined value becomes the screen state. Resumed events
 * start those checks and reload the selected upload sources. Close and billing clicks hide the
 * plate through the shared holder, so the combine reacts. Settings are parsed once, lazily, and
 * reused by the state logic, the billing page parameters and the public query methods.
 */
package ru.pelraro.cloud.ui.settingsRedesign.autoupload

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import coroutinesdi.IoDispatcher
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.pelraro.cloud.billing.webview.data.models.UtmParams
import ru.pelraro.cloud.events.autoupload.AutoUploadAnalytics
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.data.UnlimitedUploadPlateCloseActionHolder
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.data.UnlimitedUploadSettings
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.domain.CheckUserHasUnlimitedUploadInteractor
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.domain.GetUploadSourcesUseCase
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.domain.HasUnlimAutouploadResult
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.domain.UnlimitedUploadConditionsInteractor
import ru.pelraro.cloud.ui.settingsRedesign.autoupload.domain.UnlimitedUploadSettingsInteractor
import team.vk.cloud.core.arch.viewmodel.BaseViewModel

class SettingsAutoUploadConfigViewModel @Inject constructor(
    private val plateCloseActionHolder: UnlimitedUploadPlateCloseActionHolder,
    private val loadAndParseSettings: UnlimitedUploadSettingsInteractor,
    private val checkConditions: UnlimitedUploadConditionsInteractor,
    private val checkAccountHasUnlimAutoupload: CheckUserHasUnlimitedUploadInteractor,
    @IoDispatcher private val ioDispatcher: CoroutineDispatcher,
    private val savedStateHandle: SavedStateHandle,
    private val getUploadSourcesUseCase: GetUploadSourcesUseCase,
) : BaseViewModel<UnlimitedPlateEffect, AutouploadEvent, AutouploadEffect>() {

    /**
     * Holds the selected upload sources text and stays empty until the first Resumed event loads
     * it.
     */
    private val sourceFlow = MutableStateFlow("")
    val sourceState: StateFlow<String> = sourceFlow

    companion object {
        private const val EXTRA_SOURCE = "EXTRA_SOURCE"
        private const val UNLIMITED_UPLOAD_SETTING_SOURCE = "unlimited_upload_setting"
        private const val TTL_SCREEN_UTM_SOURCE = "utm_source"
        private const val TTL_SCREEN_UTM_MEDIUM = "utm_medium"
        private const val TTL_SCREEN_UTM_CAMPAIGN = "utm_campaign"
        private const val DEFAULT_UTM_SOURCE = "cloud_and"
        private const val DEFAULT_UTM_MEDIUM = "webview_tariffs_quota_landing"
        private const val DEFAULT_UTM_CAMPAIGN_UPLOAD = "unlimited_upload_setting"
    }

    /**
     * Parsed on first access, which may come from the IO collector or from a main-thread call,
     * then reused for the life of the view model.
     */
    private val settings: UnlimitedUploadSettings by lazy { loadAndParseSettings() }
    private val conditionsMetFlow = MutableStateFlow(false)
    /**
     * Only a successful account check replaces this value, so a failed check leaves the last known
     * result in place.
     */
    private val unlimitedResultFlow = MutableStateFlow(HasUnlimAutouploadResult(false))
    /**
     * Read lazily from the saved state; a missing extra gives an empty string.
     */
    private val source: String by lazy { readSourceExtra() }

    init {
        viewModelScope.launch(ioDispatcher) {
            AutoUploadAnalytics.logOpen(source)

            // Emits again whenever any of the three flows changes, so hiding the plate or
            // finishing a check updates the state at once.
            combine(
                plateCloseActionHolder.visibleState,
                conditionsMetFlow,
                unlimitedResultFlow
            ) { hiddenByUser, conditionsMet, unlimitedResult ->
                val showByConditions = hiddenByUser && conditionsMet
                // The plate needs the holder's flag to be true and the conditions to be met, plus
                // a successful check that found no unlimited auto-upload.
                val showByUnlimited = unlimitedResult.isSuccess && !unlimitedResult.hasUnlimAutoupload

                // Example: flag true, conditions met, and a successful check without unlimited
                // upload shows the plate, the V2 version when isPlateV2Enabled is set; the same
                // inputs with unlimited upload give a hidden plate with true.
                if (showByConditions && showByUnlimited) {
                    if (settings.isPlateV2Enabled) UnlimitedPlateEffect.ShowUnlimitedPlateV2 else UnlimitedPlateEffect.ShowUnlimitedPlate
                } else {
                    // A failed or still pending check reports auto-upload as off here.
                    val autoUploadEnabled = unlimitedResult.isSuccess && unlimitedResult.hasUnlimAutoupload
                    UnlimitedPlateEffect.HideUnlimitedPlate(autoUploadEnabled)
                }
            }.collect { state ->
                updateState { state }
            }
        }
    }

    /**
     * The plate is hidden and auto-upload reported off until the first combined value arrives.
     */
    override fun buildInitialState(): UnlimitedPlateEffect {
        return UnlimitedPlateEffect.HideUnlimitedPlate(false)
    }

    private fun readSourceExtra(): String {
        return savedStateHandle.get<String>(EXTRA_SOURCE).orEmpty()
    }

    private fun checkAndUpdateConditions() {
        // With the feature off neither check runs, both flows keep their defaults and the plate
        // stays hidden.
        if (settings.isEnabled) {
            // The two checks run in parallel, and each updates its own flow when it finishes.
            viewModelScope.launch(ioDispatcher) {
                val result = checkConditions()
                conditionsMetFlow.update { result }
            }
            viewModelScope.launch(ioDispatcher) {
                val result = checkAccountHasUnlimAutoupload()
                if (result.isSuccess) {
                    unlimitedResultFlow.update { result }
                }
            }
        }
    }

    fun getSelectedUploadSources() {
        // Runs on the view model scope's default dispatcher, unlike the checks, which use the IO
        // dispatcher.
        viewModelScope.launch {
            sourceFlow.value = getUploadSourcesUseCase()
        }
    }

    override suspend fun handleEvent(event: AutouploadEvent) {
        when (event) {
            // Hiding through the holder changes its visible state, which the combine turns into a
            // hidden plate.
            AutouploadEvent.CloseClicked -> plateCloseActionHolder.hide()
            AutouploadEvent.ShowBillingClicked -> {
                // The billing effect is sent before the plate is hidden.
                sendOpenWebViewWithUtm()
                plateCloseActionHolder.hide()
            }

            AutouploadEvent.Resumed -> {
                checkAndUpdateConditions()
                getSelectedUploadSources()
            }
        }
    }

    private fun sendOpenWebViewWithUtm() {
        // Each value falls back to its own default: if billingPageUtm holds only utm_source,
        // medium and campaign still get their defaults.
        val source = settings.billingPageSource ?: UNLIMITED_UPLOAD_SETTING_SOURCE
        val utm = UtmParams(
            utmSource = settings.billingPageUtm[TTL_SCREEN_UTM_SOURCE] ?: DEFAULT_UTM_SOURCE,
            utmMedium = settings.billingPageUtm[TTL_SCREEN_UTM_MEDIUM] ?: DEFAULT_UTM_MEDIUM,
            utmCampaign = settings.billingPageUtm[TTL_SCREEN_UTM_CAMPAIGN]
                ?: DEFAULT_UTM_CAMPAIGN_UPLOAD
        )
        sendEffect(AutouploadEffect.ShowBillingPage(source, utm, currentSettings().minTariffParam))
    }

    /**
     * The banner for each plate state, as the settings list places them: the V2 plate (isUnlocked)
     * gets the promo banner, the first plate (isBlocked) the info plate.
     */
    val bannerStates: Flow<AutouploadBannerState>
        get() = state.map {
            when (it) {
                UnlimitedPlateEffect.ShowUnlimitedPlateV2 -> AutouploadBannerState.PromoBanner
                UnlimitedPlateEffect.ShowUnlimitedPlate -> AutouploadBannerState.InfoPlate
                is UnlimitedPlateEffect.HideUnlimitedPlate -> AutouploadBannerState.Hidden(it.isAutouploadEnabled)
            }
        }

    fun currentSettings(): UnlimitedUploadSettings {
        return settings
    }

    /**
     * True only when the plate is hidden and the account check succeeded with unlimited
     * auto-upload.
     */
    fun isContentChecked(): Boolean {
        return state.value.let {
            it is UnlimitedPlateEffect.HideUnlimitedPlate && it.isAutouploadEnabled
        }
    }

    /**
     * Reads only the current state, so the answer can change once pending checks finish.
     */
    fun isBlocked(): Boolean {
        return state.value is UnlimitedPlateEffect.ShowUnlimitedPlate
    }

    fun isUnlocked(): Boolean {
        return state.value is UnlimitedPlateEffect.ShowUnlimitedPlateV2
    }

    fun isSettingsOn(): Boolean {
        return settings.isEnabled
    }

    fun isSettingsOff(): Boolean {
        return settings.isEnabled.not()
    }
}
