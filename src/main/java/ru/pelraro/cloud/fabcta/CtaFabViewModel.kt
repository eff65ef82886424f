/*
 * Backs a call-to-action menu. It exposes a state flow holding a promo that the injected loaders
 * fetch once at creation. It builds the menu's action list from feature checks and supplies recent
 * media. It also keeps a multi-selection of media, which becomes a result Intent of local file
 * names. Analytics go through trackEvent, and onActionClick skips family actions. The selection
 * lives in a mutable HashSet and is mirrored to LiveData through postValue.
 */
package ru.pelraro.cloud.fabcta

import android.content.Intent
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.viewModelScope
import app.cleanup3.CleanupRouter
import cta.CtaAction
import cta.state.CtaState
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import medialist.toElement
import app.loading2.SuspendLoader
import ru.pelraro.cloud.R
import ru.pelraro.cloud.analytics.BaseAnalytics
import ru.pelraro.cloud.fabcta.photoslist.GetMediaUseCase
import ru.pelraro.cloud.feature.family.FamilySubscriptionOptionsController
import ru.pelraro.components.phonegallerybrowser.base.MediaObjectInfo
import team.vk.cloud.vpn.detect.api.data.VpnRepository
import app.vpn.vpnAnalyticsFull
import javax.inject.Inject

class CtaFabViewModel @Inject constructor(
    private val getMediaUseCase: GetMediaUseCase,
    private val familySubscriptionOptionsController: FamilySubscriptionOptionsController,
    private val cleanupNavigator: CleanupRouter,
    private val ctaSynolioPromoProviderInteractors: Set<@JvmSuppressWildcards SuspendLoader>,
    private val vpnRepository: VpnRepository,
) : ViewModel() {
    companion object;

    /**
     * Starts with no promo; only the init block and onResult replace it.
     */
    private val _state: MutableStateFlow<CtaState> = MutableStateFlow(CtaState(null))
    val state = _state.asStateFlow()

    /**
     * Source of truth for the selection; selectedFilesLiveData is posted this same set instance
     * rather than a snapshot.
     */
    private val selectedFiles = HashSet<MediaObjectInfo>()
    val selectedFilesLiveData = MutableLiveData<HashSet<MediaObjectInfo>>(HashSet())

    private val _hasSelectionState = MutableLiveData(false)
    /**
     * Observers are notified only when the selection flips between empty and non-empty, not on
     * every toggle.
     */
    val hasSelectionLiveData = _hasSelectionState.distinctUntilChanged()


    init {
        // load is a suspend call, so loaders run one after another and the rest are skipped after
        // the first non-null result; copy keeps the other state fields.
        viewModelScope.launch {
            // The first provider that returns a promo wins; none found clears it
            _state.value = state.value.copy(
                synolioCtaPromo = ctaSynolioPromoProviderInteractors.firstNotNullOfOrNull { loader -> loader.load() }
            )
        }
    }

    /**
     * VPN parameters are added only for Open, and name_button only when an action is given. For
     * example, trackEvent(Click, UploadFile) logs event "click" under "cta" with
     * name_button=upload_file.
     */
    fun trackEvent(ctaEvent: CtaEvent, ctaActionEvent: CtaActionEvent? = null) {
        val buffer = mutableMapOf<String, String>()
        if (ctaEvent == CtaEvent.Open) {
            buffer.putAll(vpnRepository.vpnAnalyticsFull())
        }
        ctaActionEvent?.let {
            buffer["name_button"] = ctaActionEvent.analyticsName()
        }
        BaseAnalytics.logEventWithMap("cta", ctaEvent.str, buffer)
    }

    /**
     * ClearSpace is reported as clear_space_v2 when the new cleanup section is enabled; every
     * other case uses the enum's own string.
     */
    private fun CtaActionEvent.analyticsName(): String =
        if (this == CtaActionEvent.ClearSpace && cleanupNavigator.isNewSectionEnabled) "clear_space_v2" else str

    /**
     * Only the exact string "CLOSE_INFOBLOCK_RESULT" hides the promo; null and any other value
     * leave the state unchanged.
     */
    fun onResult(result: String?) {
        when (result) {
            "CLOSE_INFOBLOCK_RESULT" -> _state.value = _state.value.copy(synolioCtaPromo = null)
        }
    }

    /**
     * MediaPickerListItem, UploadMediaList and TakePhoto have no menu title and yield null.
     */
    private val CtaActionEvent.title
        @StringRes
        get() = when (this) {
            CtaActionEvent.UploadPhotoVideo -> R.string.cta_title_upload_photo_video
            CtaActionEvent.UploadFile -> R.string.cta_title_upload_file
            CtaActionEvent.CreateFolder -> R.string.cta_create_folder
            CtaActionEvent.CreatePublicFolder -> R.string.cloud_fab_add_public
            CtaActionEvent.CreatePelriNex, CtaActionEvent.OpenFamilyEntryPoint -> R.string.cloud_fab_add_family
            CtaActionEvent.ClearSpace -> R.string.cloud_fab_clear_space
            CtaActionEvent.GetSpace -> R.string.cta_increace_get_space
            else -> null
        }

    /**
     * Mirrors title: the same three non-menu actions get a null icon.
     */
    private val CtaActionEvent.icon
        @DrawableRes
        get() = when (this) {
            CtaActionEvent.UploadPhotoVideo -> R.drawable.ic_add_photo
            CtaActionEvent.UploadFile -> R.drawable.ic_add_file
            CtaActionEvent.CreateFolder -> R.drawable.ic_menu_folder
            CtaActionEvent.CreatePublicFolder -> R.drawable.ic_menu_pup
            CtaActionEvent.CreatePelriNex, CtaActionEvent.OpenFamilyEntryPoint -> R.drawable.ic_menu_family
            CtaActionEvent.ClearSpace -> R.drawable.ic_clean_v2
            CtaActionEvent.GetSpace -> R.drawable.ic_get_more
            else -> null
        }

    private fun buildActionItem(actionEvent: CtaActionEvent) =
        CtaAction(
            name = actionEvent.title,
            icon = actionEvent.icon,
            event = actionEvent
        )


    /**
     * runBlocking blocks the calling thread until the suspend check returns, and the actionItems
     * getter calls it on each access.
     */
    private fun isFamilyEntryPointEnabled(): Boolean =
        runBlocking {
            familySubscriptionOptionsController.isFamilyEntryPointEnabled(FamilySubscriptionOptionsController.FamilyEntryPoint.CTA)
        }

    private fun isFamilySubscriptionOptionsEnabled(): Boolean =
        runBlocking {
            familySubscriptionOptionsController.isFamilyOptionsEnabled()
        }

    /**
     * Recomputed on every read. At most one family item appears, and the entry-point check runs
     * only when family options are off. For example, with options off, the entry point on and
     * cleanup unavailable, the list has six items, ending with OpenFamilyEntryPoint and GetSpace.
     */
    val actionItems: List<CtaAction>
        get() = buildList {
            add(CtaActionEvent.UploadPhotoVideo)
            add(CtaActionEvent.UploadFile)
            add(CtaActionEvent.CreateFolder)
            add(CtaActionEvent.CreatePublicFolder)
            if (isFamilySubscriptionOptionsEnabled()) {
                add(CtaActionEvent.CreatePelriNex)
            } else if (isFamilyEntryPointEnabled()) {
                add(CtaActionEvent.OpenFamilyEntryPoint)
            }
            if (cleanupNavigator.isAvailable) {
                add(CtaActionEvent.ClearSpace)
            }
            add(CtaActionEvent.GetSpace)
        }.map(::buildActionItem)

    /**
     * Fetches up to 20 recent items on every access and converts each one for display.
     */
    val recentMedia
        get() = getMediaUseCase.getRecentMediaItems(20).map(MediaObjectInfo::toElement)

    fun buildResultIntent(): Intent {
        val intent = Intent()
        // An empty selection yields an empty set, and files sharing a fullLocalFileName collapse
        // into one entry.
        intent.putExtra("EXT_FILE_SET", selectedFiles.mapTo(hashSetOf()) { mediaInfo -> mediaInfo.fullLocalFileName })
        return intent
    }

    fun isSelected(file: MediaObjectInfo) = selectedFiles.contains(file)

    fun onActionClick(ctaActionEvent: CtaActionEvent) {
        // Clicks on either family action are not logged here.
        if (ctaActionEvent != CtaActionEvent.CreatePelriNex && ctaActionEvent != CtaActionEvent.OpenFamilyEntryPoint) {
            trackEvent(CtaEvent.Click, ctaActionEvent)
        }
    }

    /**
     * Adds the file if absent and removes it if present. postValue delivers later on the main
     * thread, so rapid toggles may reach observers only as the latest value.
     */
    fun toggleSelection(file: MediaObjectInfo) {
        if (selectedFiles.contains(file)) {
            selectedFiles.remove(file)
        } else {
            selectedFiles += file
        }
        if(selectedFiles.isEmpty()) {
            _hasSelectionState.postValue(false)
        } else {
            _hasSelectionState.postValue(true)
        }
        selectedFilesLiveData.postValue(selectedFiles)
    }
}
