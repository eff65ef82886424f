/*
 * Drives the family section screen: UI intents arrive in handleEvent, which updates the single
 * FamilySectionState through setState, sends one-off effects such as OnBillingUnavailable, and
 * hands navigation to FamilySectionNavigator with an activity taken from a weak reference. The
 * Refresh intent is the main loading path. It may first prefetch families, then either loads
 * folders, albums and calendar in coroutines on viewModelScope, or, when the tariff check fails,
 * puts both tabs into Loading with the base URL. A load moves its tab from Idle to Loaded whether
 * it succeeds or fails. The dialogState field holds the shown dialog until a confirm or dismiss
 * intent resets it to NotShowAnything.
 */
package team.vk.cloud.family.impl.common.presentation

import android.app.Activity
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.launch
import team.vk.cloud.albums.api.domain.GetFamilyAlbumsUseCase
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.family.api.data.FamilyCalendarRepository
import team.vk.cloud.family.api.domain.IsFamilyFunctionsAvailableByTariffUseCase
import team.vk.cloud.family.api.domain.PrefetchUserFamiliesUseCase
import team.vk.cloud.family.api.domain.model.FakeFamilyDocumentsFolderClickSource
import team.vk.cloud.family.api.domain.model.PelriNex
import team.vk.cloud.family.impl.common.dependencies.FamilyDependencies
import team.vk.cloud.family.impl.common.presentation.FamilySectionContent.Idle
import team.vk.cloud.family.impl.common.presentation.FamilySectionContent.Loaded
import team.vk.cloud.family.impl.common.presentation.FamilySectionContent.Loading
import team.vk.cloud.family.impl.common.presentation.FamilySectionContract.Tab
import team.vk.cloud.family.impl.common.presentation.FamilyUiAction.NotShowAnything
import team.vk.cloud.family.impl.common.presentation.FamilyUiAction.ShowCreateFamilyAlbumFromEmptyStateButton
import team.vk.cloud.family.impl.common.presentation.FamilyUiAction.ShowCreateFamilyAlbumFromToolbarButton
import team.vk.cloud.family.impl.common.presentation.FamilyUiAction.ShowCreatePelriNexFromEmptyStateButton
import team.vk.cloud.family.impl.common.presentation.FamilyUiAction.ShowCreatePelriNexFromToolbarButton
import team.vk.cloud.family.impl.common.presentation.FamilyUiAction.ShowEnableFamilyDocumentsBottomSheet
import team.vk.cloud.family.impl.common.presentation.FamilySectionEffect.OnBillingUnavailable
import team.vk.cloud.family.impl.common.presentation.FamilySectionState.CalendarToolbarState
import team.vk.cloud.family.impl.folders.domain.GetFamilyFoldersUseCase
import team.vk.cloud.installer.InstallerRepository

/**
 * All dependencies are constructor-injected and the class keeps no mutable fields of its own, so
 * all screen data lives in the state built by buildInitialState and changed through setState.
 */
internal class FamilySectionViewModel @Inject constructor(
    private val familySectionNavigator: FamilySectionNavigator,
    private val getFamilyFoldersUseCase: GetFamilyFoldersUseCase,
    private val getFamilyAlbumsUseCase: GetFamilyAlbumsUseCase,
    private val familyDependencies: FamilyDependencies,
    private val prefetchUserFamiliesUseCase: PrefetchUserFamiliesUseCase,
    private val isFamilyFunctionsAvailableByTariffUseCase: IsFamilyFunctionsAvailableByTariffUseCase,
    private val familyCalendarRepository: FamilyCalendarRepository,
    private val analytics: FamilySectionAnalytics,
    private val installerRepository: InstallerRepository,
) : BaseViewModel<FamilySectionState, FamilySectionIntent, FamilySectionEffect>() {

    override fun buildInitialState(): FamilySectionState {
        return FamilySectionState()
    }

    /**
     * Branches that need an Activity read it from event.activityWeak and skip navigation when it
     * has already been collected. The two calendar branches still send their analytics in that
     * case; the album branch does not.
     */
    override suspend fun handleEvent(event: FamilySectionIntent) {
        when (event) {
            is FamilySectionIntent.OpenPelriNex -> {
                val folder = event.folder
                when (folder) {
                    is PelriNex.DocumentsPelriNex -> {
                        // A documents folder is never opened by navigation. It only raises the
                        // enable-documents bottom sheet through dialogState, and the analytics
                        // call always reports isFamilyMember as true.
                        analytics.trackOpenFakeFamilyDocumentsFolder(
                            isFamilyMember = true,
                            source = FakeFamilyDocumentsFolderClickSource.FAMILY
                        )
                        setState { copy(dialogState = ShowEnableFamilyDocumentsBottomSheet) }
                    }

                    is PelriNex.RegularPelriNex -> {
                        val activity = event.activityWeak.get()
                        if (activity != null) {
                            familySectionNavigator.openSubfolder(folder.absolutePath.value, activity)
                        }
                    }
                }
            }

            is FamilySectionIntent.OpenPelriNexFromIntent -> {
                val activityWeak = event.activityWeak.get()
                if (activityWeak != null) {
                    familySectionNavigator.openFromIntent(event.intent, activityWeak)
                }
            }

            is FamilySectionIntent.OpenFamilyAlbum -> {
                val activity = event.activityWeak.get()
                if (activity != null) {
                    analytics.trackMenuAlbumsOpenSection()
                    // The event album's ownerEmail is compared with the value returned by
                    // getAccessToken. When they are equal, openAlbum gets both the album id and
                    // the weblinkId; otherwise only the weblinkId is passed to openWeblink.
                    if (event.album.ownerEmail == familyDependencies.getAccessToken()) {
                        familySectionNavigator.openAlbum(
                            activity = activity,
                            albumId = event.album.id,
                            weblinkId = event.album.weblinkId,
                        )
                    } else {
                        familySectionNavigator.openWeblink(
                            activity = activity,
                            weblinkId = event.album.weblinkId
                        )
                    }
                }
            }

            is FamilySectionIntent.OpenSubscriptionPurchase -> {
                val activity = event.activityWeak.get()
                if (activity != null) {
                    // The lambda sends OnBillingUnavailable whenever the navigator invokes it. The
                    // click analytics runs after the navigator call returns and uses the tab that
                    // is active at that moment.
                    familySectionNavigator.openSubscriptionPurchase(activity) {
                        sendEffect(OnBillingUnavailable)
                    }
                    analytics.trackPromoEmptyStateFamilyClick(state.value.activeTab.analyticsName)
                }
            }

            FamilySectionIntent.CreateFolderOrAlbum -> {
                // Toolbar creation is ignored while the folders tab is in Loading, the state
                // startLoading sets for both tabs together. Only foldersTabState is checked, even
                // when the albums tab is active.
                if (state.value.foldersTabState !is FamilySectionContent.Loading) {
                    updateSelectedTab()
                }
            }

            is FamilySectionIntent.ChangeTabTo -> {
                val old = state.value.activeTab
                val new = event.newTab

                // The albums tab's loading state alone decides the flag passed to both switch-from
                // events, whichever tab is being left.
                val isAlbumsTabLoading = state.value.albumsTabState is FamilySectionContent.Loading

                // Selecting the tab that is already active changes no state and sends no
                // analytics.
                if (old != new) {
                    when (old) {
                        Tab.FamilyFolders -> analytics.trackFamilySectionSwitchFromFolders(!isAlbumsTabLoading)
                        Tab.FamilyAlbums -> analytics.trackFamilySectionSwitchFromAlbums(!isAlbumsTabLoading)
                    }
                    setState { copy(activeTab = new) }
                }
            }

            is FamilySectionIntent.OpenPelriNexDetails -> {
                val activity = event.activityWeak.get()
                if (activity != null) {
                    // Unlike OpenPelriNex, this branch passes the folder's path on without
                    // checking whether it is a documents folder.
                    familySectionNavigator.awaitOpenSubfolder(event.folder.absolutePath.value, activity)
                }
            }

            is FamilySectionIntent.OpenFamilyCalendarFromButton -> {
                // The flag is read once, before handleOpenCalendar changes state, so navigation
                // and analytics see the same membership value.
                val isFoldersTabLoaded = state.value.isFoldersTabLoaded
                val activity = event.activityWeak.get()
                if (activity != null) {
                    handleOpenCalendar(activity, isFamilyMember = isFoldersTabLoaded)
                }

                analytics.trackFamilyCalendarClick(isFamilyMember = isFoldersTabLoaded)
            }

            is FamilySectionIntent.OpenFamilyCalendarFromTooltip -> {
                val isFoldersTabLoaded = state.value.isFoldersTabLoaded
                val activity = event.activityWeak.get()
                if (activity != null) {
                    handleOpenCalendar(activity, isFamilyMember = isFoldersTabLoaded)
                }
                analytics.trackCalendarButtonTooltipClick(isFamilyMember = isFoldersTabLoaded)
            }

            FamilySectionIntent.CreatePelriNex -> {
                analytics.trackFamilyEmptyStateCreateFolder()
                setState { copy(dialogState = ShowCreatePelriNexFromEmptyStateButton) }
            }

            FamilySectionIntent.CreateFamilyAlbum -> {
                analytics.trackFamilyEmptyStateCreateAlbum()
                setState { copy(dialogState = ShowCreateFamilyAlbumFromEmptyStateButton) }
            }

            // В любом случае скрываем диалог
            FamilySectionIntent.ConfirmEnableDocumentsRecognitionDialog,
            FamilySectionIntent.ConfirmCreatePelriNexDialog -> {
                // refreshFolders launches its own coroutine, so the dialog is closed right away
                // without waiting for the reload to finish.
                refreshFolders()
                setState { copy(dialogState = NotShowAnything) }
            }

            FamilySectionIntent.DismissEnableDocumentsRecognitionDialog,
            FamilySectionIntent.DismissCreatePelriNexDialog -> setState { copy(dialogState = NotShowAnything) }

            FamilySectionIntent.ConfirmCreateFamilyAlbumDialog -> {
                refreshAlbums()
                setState { copy(dialogState = NotShowAnything) }
            }

            FamilySectionIntent.DismissCreateFamilyAlbumDialog -> setState { copy(dialogState = NotShowAnything) }

            FamilySectionIntent.DismissCalendarTooltip -> {
                // Only the tooltip flag is cleared here. The indicator and enabled flags keep
                // their values, unlike in handleOpenCalendar.
                familyCalendarRepository.refresh()
                setState {
                    copy(calendarState = calendarState.copy(showTooltip = false))
                }
                analytics.trackCalendarButtonTooltipClose(state.value.isFoldersTabLoaded)
            }

            FamilySectionIntent.Refresh -> {
                // prefetchFamilies must run before the tariff check, because it turns a Loading
                // state from an earlier Refresh back into Idle. refreshFolders and refreshAlbums
                // start child coroutines, so they run alongside refreshCalendar rather than before
                // it.
                viewModelScope.launch {
                    prefetchFamilies()
                    if (isFamilyFunctionsAvailableByTariffUseCase.isAvailable()) {
                        refreshFolders()
                        refreshAlbums()
                    } else {
                        startLoading()
                    }
                    refreshCalendar()
                }
            }
        }
    }

    /**
     * The tab is set to Idle first so the UI leaves any earlier state. On failure the previous
     * albums list is kept and the tab is only marked Loaded. For example, a success with 3 albums
     * replaces the list and reports a count of 3 together with the installer package name.
     */
    private fun refreshAlbums() {
        viewModelScope.launch {
            setState { copy(albumsTabState = Idle) }
            getFamilyAlbumsUseCase.getFamilyAlbums().onSuccess {
                setState { copy(albums = it.toImmutableList(), albumsTabState = Loaded) }
                analytics.trackMenuAlbumsOpen(
                    familyAlbumsCount = it.size,
                    installSource = installerRepository.getInstallerPackageName()
                )
            }.onFailure {
                setState { copy(albumsTabState = Loaded) }
            }
        }
    }

    private fun refreshCalendar() {
        viewModelScope.launch {
            val calendar = familyCalendarRepository.getCalendar()
            // The tooltip text depends on whether folders are loaded at the moment this coroutine
            // runs. That moment is not ordered against a folder load started by the same Refresh.
            val tooltipTextRes = if (state.value.isFoldersTabLoaded) {
                ru.pelraro.cloud.R.string.family_calendar_dialog_ic_round_24
            } else {
                ru.pelraro.cloud.R.string.family_calendar_dialog2_ic_round_24
            }
            setState {
                copy(
                    calendarState = CalendarToolbarState(
                        enabled = calendar.enabled,
                        showTooltip = calendar.showTooltip,
                        tooltipTextRes = tooltipTextRes,
                        showIndicator = calendar.showIndicator,
                    )
                )
            }
            // The show event is sent only when the repository reports that the tooltip is visible.
            if (calendar.showTooltip) {
                analytics.trackCalendarButtonTooltipShow(isFamilyMember = state.value.isFoldersTabLoaded)
            }
        }
    }

    /**
     * Mirrors refreshAlbums for the folders tab: Idle first, then Loaded on both outcomes. The
     * list is replaced only on success, and only success records the sync event.
     */
    private fun refreshFolders() {
        viewModelScope.launch {
            setState { copy(foldersTabState = Idle) }
            getFamilyFoldersUseCase.getFamilyFolders().onSuccess {
                setState { copy(folders = it.toImmutableList(), foldersTabState = Loaded) }
                analytics.trackTreeSyncSuccess()
            }.onFailure {
                setState { copy(foldersTabState = Loaded) }
            }
        }
    }


    /**
     * Tooltip and indicator are cleared in state before the repository calls, so the toolbar drops
     * them at once. The repository is then refreshed and its cache cleared before navigating.
     */
    private fun handleOpenCalendar(activity: Activity, isFamilyMember: Boolean) {
        setState {
            copy(
                calendarState = calendarState.copy(
                    showTooltip = false,
                    showIndicator = false
                ),
            )
        }

        familyCalendarRepository.refresh()

        familyCalendarRepository.clearCache()

        // Membership here is just whether the folders tab is loaded. When it is loaded, family
        // settings open; otherwise the subscription purchase opens with the same
        // billing-unavailable callback used elsewhere.
        val hasPayedFamily = isFamilyMember
        if (hasPayedFamily) {
            familySectionNavigator.openFamilySettings(activity)
        } else {
            familySectionNavigator.openSubscriptionPurchase(activity) {
                sendEffect(OnBillingUnavailable)
            }
        }
    }

    /**
     * Only picks which toolbar creation dialog to show, based on the active tab. The when covers
     * both Tab values.
     */
    private fun updateSelectedTab() {
        when (state.value.activeTab) {
            Tab.FamilyFolders -> {
                setState { copy(dialogState = ShowCreatePelriNexFromToolbarButton) }
            }

            Tab.FamilyAlbums -> {
                setState { copy(dialogState = ShowCreateFamilyAlbumFromToolbarButton) }
            }
        }
    }

    /**
     * Both tabs get a Loading state that carries the base URL from familyDependencies. The
     * promo-show event is then sent with the active tab's analytics name.
     */
    private fun startLoading() {
        setState {
            copy(
                foldersTabState = Loading(familyDependencies.getBaseUrl()),
                albumsTabState = Loading(familyDependencies.getBaseUrl()),
            )
        }
        analytics.trackPromoEmptyStateFamilyShow(state.value.activeTab.analyticsName)
    }

    private fun prefetchFamilies() {
        // This acts only when the folders tab is in Loading, that is after an earlier
        // startLoading. In that case it resets both tabs to Idle before calling prefetch; in any
        // other state it does nothing.
        if (state.value.foldersTabState is Loading) {
            setState { copy(foldersTabState = Idle, albumsTabState = Idle) }
            prefetchUserFamiliesUseCase.prefetch()
        }
    }
}
