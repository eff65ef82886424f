/*
 * Schedules showing and hiding of the unlimited-upload popup. Whether the popup may appear is
 * fixed at start from the settings and the stored shown flag. Progress events then queue a delayed
 * ShowPopup, timeout events queue a delayed HidePopup, and each job cancels the other before it
 * starts.
 */
package ru.pelraro.cloud.gallery.v2

import gallery.upload.settings.UnlimitedUploadPopupSettings

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.pelraro.cloud.gallery.v2.autoupload.UnlimitedUploadEffect
import ru.pelraro.cloud.gallery.v2.autoupload.UnlimitedUploadState
import ru.pelraro.cloud.gallery.v2.data.UnlimitedUploadParseSettingsInteractor
import ru.pelraro.cloud.utils.Preferences

import team.vk.cloud.core.arch.provider.Provider
import team.vk.cloud.core.arch.viewmodel.BaseViewModel

internal class UnlimitedUploadViewModel(
    private val preferencesProvider: Provider<Preferences>,
    private val dispatcher: CoroutineDispatcher,
    private val parseUnlimitedUploadSettings: UnlimitedUploadParseSettingsInteractor,
) : BaseViewModel<
    UnlimitedUploadState,
    UnlimitedUploadEvent,
    UnlimitedUploadEffect>() {

    /**
     * Pending delayed show. It is checked so that repeated progress events don't restart the
     * delay.
     */
    private var popupJob: Job? = null
    private var hidePopupJob: Job? = null

    /**
     * Parsed on first use only; the enable flag and both delays come from this one result.
     */
    private val settingsLazy: Lazy<UnlimitedUploadPopupSettings> = lazy {
        parseUnlimitedUploadSettings()
    }

    private val settings: UnlimitedUploadPopupSettings
        get() = settingsLazy.value

    // Показываем попап если не прочитан + включен в настройках + загрузка не завершена, с задержкой из настроек
    private fun showPopupIfNeed(event: UnlimitedUploadEvent.UploadProgress) {
        // False when disabled by config, already shown, or closed by the user, so progress is then
        // ignored.
        if (!state.value.isPopupVisible) return
        if (popupJob?.isActive == true) return
        // A finished upload shows nothing: progress 100 returns here, while 99 schedules the
        // popup.
        if (event.progress >= 100) return
        // An upload still in progress overrides a hide left pending from an earlier finish.
        hidePopupJob?.cancel()
        popupJob = viewModelScope.launch(dispatcher) {
            delay(settings.delayBeforeStart)
            sendEffect(UnlimitedUploadEffect.ShowPopup)
        }
    }

    private fun startHidePopupByTimeout() {
        popupJob?.cancel()
        // A hide that is already running keeps its original timer instead of being restarted.
        if (hidePopupJob?.isActive == true) {
            return
        }
        hidePopupJob = viewModelScope.launch(dispatcher) {
            delay(settings.delayAfterFinish)
            sendEffect(UnlimitedUploadEffect.HidePopup)
        }
    }

    override suspend fun handleEvent(event: UnlimitedUploadEvent) {
        when (event) {
            is UnlimitedUploadEvent.UploadProgress -> showPopupIfNeed(event)
            is UnlimitedUploadEvent.HidePopupTimeout -> startHidePopupByTimeout()
            is UnlimitedUploadEvent.PopupClosed -> {
                // Clearing the flag makes later progress events return early, and saving it to
                // preferences keeps the next initial state hidden.
                setState { UnlimitedUploadState(isPopupVisible = false) }
                preferencesProvider.get().setUploadPopupShown()
            }
        }
    }

    fun isPopupVisible(): Boolean {
        return state.value.isPopupVisible
    }

    /**
     * The popup is eligible only when config enables it and it is not yet marked shown, so
     * enabled=true with shown=false gives true.
     */
    override fun buildInitialState(): UnlimitedUploadState {
        val isEnabledByConfig = settings.isEnabled
        val isAlreadyRead = preferencesProvider.get().isUploadPopupShown()
        val shouldShowPopup = isEnabledByConfig && !isAlreadyRead
        return UnlimitedUploadState(
            isPopupVisible = shouldShowPopup,
        )
    }

    companion object
}
