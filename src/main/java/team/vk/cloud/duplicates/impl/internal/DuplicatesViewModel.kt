/*
 * Drives the duplicates screen by keeping one ViewState, which goes from Loading to
 * DuplicatesLoaded, NoDuplicates, AllDuplicatesDeleted or Error, and by turning each
 * DuplicatesAction into state changes or one-off DuplicatesEffect values. Loading starts on
 * creation and can run again on refresh or after payment; a non-empty result is merged into any
 * loaded state already on screen. When the paywall config is enabled, a click on a locked item or
 * a mass action over the free limit shows a paywall instead of opening the viewer or the removal
 * dialog. Removal flows from the dialog through DuplicatesRemover to handleRemovalResult, which
 * updates the paywall and actions counters. Most updates go through setStateIfDuplicatesLoaded, so
 * anything that arrives while the screen is not loaded is dropped.
 */
package team.vk.cloud.duplicates.impl.internal

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.duplicates.entry.DuplicatesGroupsCounter
import duplicates.DuplicatesData
import duplicates.DuplicatesPaywallConfig
import app.duplicates.DuplicatesItem
import app.duplicates.DuplicatesResult
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.debounce
import team.vk.cloud.core.arch.viewmodel.BaseViewModel
import team.vk.cloud.duplicates.impl.api.CloudEvent
import team.vk.cloud.duplicates.impl.api.DuplicatesAlbumsDependencies
import team.vk.cloud.duplicates.impl.api.DuplicatesBillingDependencies
import team.vk.cloud.duplicates.impl.api.DuplicatesEvsaNixViewProvider
import team.vk.cloud.duplicates.impl.api.DuplicatesLogger
import team.vk.cloud.duplicates.impl.api.DuplicatesPreferences
import team.vk.cloud.duplicates.impl.api.DuplicatesProductAnalytics
import team.vk.cloud.duplicates.impl.api.DuplicatesTrashDependencies
import team.vk.cloud.duplicates.impl.api.DuplicatesViewerDependencies
import team.vk.cloud.duplicates.impl.api.DuplicatesVpnRepository
import team.vk.cloud.duplicates.impl.api.userdata.DuplicatesActionsRepository
import team.vk.cloud.duplicates.impl.api.userdata.GetDuplicatesCounterDataUseCase
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract.ViewState
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract.ViewState.DuplicatesLoaded
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract.ViewState.DuplicatesLoaded.DeleteActionsState
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract.ViewState.DuplicatesLoaded.DeletionProgressState
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract.ViewState.DuplicatesLoaded.DialogState
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract.ViewState.DuplicatesLoaded.HeaderCounterState
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract.ViewState.DuplicatesLoaded.InfoBlockState
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract.ViewState.DuplicatesLoaded.PaywallState
import team.vk.cloud.duplicates.impl.internal.DuplicatesContract.ViewState.DuplicatesLoaded.PromoState
import team.vk.cloud.duplicates.impl.internal.data.DuplicatesRemoteParams
import team.vk.cloud.duplicates.impl.internal.data.DuplicatesUserActionsRepository
import team.vk.cloud.duplicates.impl.internal.domain.DuplicatesDialogTypeDeterminant
import team.vk.cloud.duplicates.impl.internal.domain.DuplicatesRemover
import team.vk.cloud.duplicates.impl.internal.domain.GetDuplicatesInfoBlockConfigUseCase
import team.vk.cloud.duplicates.impl.internal.domain.GetDuplicatesPaywallConfigUseCase
import team.vk.cloud.duplicates.impl.internal.domain.LoadDuplicatesUseCase
import team.vk.cloud.duplicates.impl.internal.domain.filesCount
import team.vk.cloud.duplicates.impl.internal.promo.DuplicatesInfoBlockStateDelegate
import team.vk.cloud.duplicates.impl.internal.ui.infoblock.DuplicatesSynolioInfoBlockViewProvider
import javax.inject.Inject

/**
 * State, actions and effects are the three type parameters of BaseViewModel; state changes go
 * through setState reducers on the current ViewState, and snackbars, dialogs and billing intents
 * go out through sendEffect.
 */
class DuplicatesViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle,
    private val loadDuplicatesUseCase: LoadDuplicatesUseCase,
    internal val logger: DuplicatesLogger,
    private val defaultDispatcher: CoroutineDispatcher,
    private val viewerDependencies: DuplicatesViewerDependencies,
    private val albumsDependencies: DuplicatesAlbumsDependencies,
    private val trashDependencies: DuplicatesTrashDependencies,
    private val duplicatesRemover: DuplicatesRemover,
    private val dialogTypeDeterminant: DuplicatesDialogTypeDeterminant,
    private val productAnalytics: DuplicatesProductAnalytics,
    private val duplicatesRemoteParams: DuplicatesRemoteParams,
    private val getCounterData: GetDuplicatesCounterDataUseCase,
    private val duplicatesActionsRepository: DuplicatesActionsRepository,
    internal val duplicatesInfoblockStateDelegate: DuplicatesInfoBlockStateDelegate,
    private val duplicatesEvsaNixViewProvider: DuplicatesEvsaNixViewProvider,
    private val getDuplicatesPaywallConfig: GetDuplicatesPaywallConfigUseCase,
    private val duplicatesUserActionsRepository: DuplicatesUserActionsRepository,
    private val duplicatesPreferences: DuplicatesPreferences,
    private val duplicatesBillingDependencies: DuplicatesBillingDependencies,
    private val getDuplicatesInfoBlockConfig: GetDuplicatesInfoBlockConfigUseCase,
    private val duplicatesSynolioInfoBlockViewProvider: DuplicatesSynolioInfoBlockViewProvider,
    private val vpnRepository: DuplicatesVpnRepository,
) : BaseViewModel<DuplicatesContract.ViewState, DuplicatesAction, DuplicatesEffect>() {

    // Each block here is launched in viewModelScope and lives as long as the view model; the
    // collectors may emit before the first load completes.
    init {
        // Loading runs in its own coroutine so the subscriptions below start without waiting for
        // the network result.
        viewModelScope.launch {
            loadDuplicates(LoadDuplicatesUseCase.LoadTrigger.OPEN_SCREEN)
        }
        subscribeToCloudEvents()
        subscribeToStateForLogging()
        subscribeToEffectsForLogging()
        viewModelScope.launch {
            // Only the LOADED value of the delegate matters; other values are ignored, and the
            // info block is rebuilt from the current config only if the screen is already loaded.
            duplicatesInfoblockStateDelegate.state.collect { arg ->
                if (arg == InfoBlockState.LOADED) {
                    setState {
                        when (this) {
                            is DuplicatesLoaded -> {
                                copy(
                                    synolioInfoBlockState = buildInfoBlockState(
                                        getDuplicatesInfoBlockConfig
                                    )
                                )
                            }
                            else -> this
                        }
                    }
                }
            }
        }
        viewModelScope.launch {
            // A close command from the provider resets the info block to DefaultPromoState; other
            // provider states are ignored.
            duplicatesEvsaNixViewProvider.stateFlow.collect { arg ->
                if (arg == DuplicatesEvsaNixViewProvider.State.CLOSE_COMMAND_RECEIVED) {
                    setStateIfDuplicatesLoaded { clearInfoBlock(this) }
                }
            }
        }
    }

    // The screen always starts in Loading until loadDuplicates replaces the state.
    override fun buildInitialState(): ViewState = ViewState.Loading
    override suspend fun handleEvent(event: DuplicatesAction) {
        // Every action is logged before it is dispatched.
        logger.i("DuplicatesViewModel", "handle event $event")
        when (event) {
            is DuplicatesAction.NavigateToAlbumsClick -> {
                albumsDependencies.openAlbums(event.activity)
            }

            is DuplicatesAction.BottomSheetAction -> handleInfoBlockEvent(event)

            is DuplicatesAction.DuplicateClick -> {
                // Clicks are ignored unless duplicates are loaded; the paywall config lookup and
                // the viewer call both run on defaultDispatcher.
                if (state.value is DuplicatesLoaded) {
                    withContext(defaultDispatcher) {
                        val paywallConfig = getDuplicatesPaywallConfig.getPaywallConfig()
                        // The paywall is shown only when it is enabled and the item itself is
                        // locked; otherwise the viewer opens on the item's node id.
                        if (paywallConfig.isEnabled && event.duplicateItem.isLocked) {
                            showPaywallWithBillingOnly(paywallConfig, duplicatesPreferences)
                        } else {
                            viewerDependencies.openViewer(event.activity, event.duplicateItem.getNodeId().uuidString)
                        }
                    }
                }
            }

            is DuplicatesAction.DuplicateGroupClick -> {
                if (state.value is DuplicatesLoaded) {
                    withContext(defaultDispatcher) {
                        val paywallConfig = getDuplicatesPaywallConfig.getPaywallConfig()
                        // Same rule as a single item, but the lock flag comes from the event, and
                        // the viewer opens at the given position inside the group's media files.
                        if (paywallConfig.isEnabled && event.isLocked) {
                            showPaywallWithBillingOnly(paywallConfig, duplicatesPreferences)
                        } else {
                            viewerDependencies.openViewerAt(
                                event.activity,
                                event.mediaFileItems,
                                event.position,
                                event.groupId
                            )
                        }
                    }
                }
            }

            is DuplicatesAction.DialogAction -> handleDialogEvent(event)
            is DuplicatesAction.LeaveBestClick -> {
                // The VPN check comes first: with VPN enabled only the VPN dialog effect is sent
                // and return leaves handleEvent, so no paywall or dialog is shown.
                if (vpnRepository.isVpnEnabled) {
                    sendEffect(DuplicatesEffect.ShowVpnDialog)
                    return
                }
                val currentState = state.value
                if (currentState is DuplicatesLoaded) {
                    val paywallConfig = getDuplicatesPaywallConfig.getPaywallConfig()
                    // A locked group with the paywall enabled gets the single-level paywall;
                    // otherwise the removal dialog for that one group is shown.
                    if (paywallConfig.isEnabled && event.duplicatesGroup.isLocked) {
                        showPaywallWithBillingOnly(paywallConfig, duplicatesPreferences)
                    } else {
                        onLeaveBestClick(event.duplicatesGroup)
                    }
                }
            }

            is DuplicatesAction.LeaveAllBestClick -> {
                // Same VPN guard as for a single group, applied before the mass action.
                if (vpnRepository.isVpnEnabled) {
                    sendEffect(DuplicatesEffect.ShowVpnDialog)
                    return
                }
                val currentState = state.value
                if (currentState is DuplicatesLoaded) {
                    val paywallState = getDuplicatesPaywallConfig.getPaywallConfig()
                    // Free groups left for this user, compared with the groups on screen
                    val availableBestDuplicatesCount =
                        paywallState.limit - duplicatesUserActionsRepository.getDeletedDuplicatesGroupsCount()
                    // Example: limit 10 with 7 groups already deleted gives 3 free groups; with 5
                    // groups on screen the multiple-level paywall is shown, and with 3 groups the
                    // dialog for all groups opens. If the deleted count ever exceeds the limit,
                    // the free count is negative and the paywall is shown whenever it is enabled.
                    if (paywallState.isEnabled && availableBestDuplicatesCount < currentState.duplicatesData.counter.groupsCount) {
                        showPaywallWithBillingAndActions(paywallState, duplicatesPreferences, duplicatesUserActionsRepository)
                    } else {
                        onLeaveAllBestClick()
                    }
                }
            }

            is DuplicatesAction.PaywallAction -> handlePaywallEvent(event)

            is DuplicatesAction.SnackbarAction -> handleSnackbarEvent(event)

            is DuplicatesAction.NavigateToTrashClick -> trashDependencies.openTrash(event.activity)

            is DuplicatesAction.RefreshPage -> {
                // Resetting to Loading first makes buildLoadedState create a fresh
                // DuplicatesLoaded, so dialog, paywall and info block states are rebuilt rather
                // than carried over.
                setState { resetToInitial() }
                loadDuplicates(LoadDuplicatesUseCase.LoadTrigger.REFRESH_BUTTON)
            }

            is DuplicatesAction.ResumeAction -> {
                // Launched separately so handleEvent returns at once; resetCounter receives the
                // config's daysToReset and its returned count feeds the delete-actions counter.
                viewModelScope.launch {
                    val config = getCounterData.invoke()
                    val actionsCount = duplicatesActionsRepository.resetCounter(config.daysToReset)
                    updateDuplicatesCounter(actionsCount, config.maxNumber)
                }
            }

            is DuplicatesAction.PaywallPaymentSuccess -> {
                // The paywall is cleared and the info block rebuilt before reloading; because the
                // state stays loaded, buildLoadedState copies it and keeps these changes.
                setStateIfDuplicatesLoaded { showPaywallInfoBlock(this) }
                loadDuplicates(LoadDuplicatesUseCase.LoadTrigger.PAYWALL_PAYMENT)
            }
        }
    }

    // Opens the removal dialog for one group, with the dialog type chosen from that group's
    // contents.
    private suspend fun onLeaveBestClick(duplicatesGroup: DuplicatesResult) {
        withContext(defaultDispatcher) {
            // Analytics reports one group and the number of files in it.
            productAnalytics.sendButtonClick("leave_best", 1, duplicatesGroup.files.size)

            val type = dialogTypeDeterminant.determineDialogType(duplicatesGroup)
            setStateIfDuplicatesLoaded {
                copy(
                    dialogState = DialogState.Show(
                        listOf(duplicatesGroup),
                        type,
                        DialogState.Show.Level.DUPLICATES_GROUP
                    )
                )
            }
        }
    }

    // Opens the removal dialog for every loaded group, using a dialog type chosen from the whole
    // list.
    private suspend fun onLeaveAllBestClick() {
        withContext(defaultDispatcher) {
            setStateIfDuplicatesLoaded {
                // Only DuplicatesSuccess subheads contribute groups; items of any other type in
                // the list are skipped.
                val duplicatesGroups = duplicatesData.duplicates
                    .filterIsInstance<DuplicatesItem.DuplicatesSubhead.DuplicatesSuccess>()
                    .map { it.duplicatesGroup }

                // Reports the number of groups and their total file count through the filesCount
                // extension.
                productAnalytics.sendButtonClick("leave_all_best", duplicatesGroups.size, duplicatesGroups.filesCount())

                val type = dialogTypeDeterminant.determineGroupsDialogType(duplicatesGroups)
                copy(
                    dialogState = DialogState.Show(
                        duplicatesGroups,
                        type,
                        DialogState.Show.Level.ALL_DUPLICATES
                    )
                )
            }
        }
    }

    // Opens the removal dialog for only the free part of the groups, offered from the paywall.
    private suspend fun onLeaveAllFreeBestClick(event: DuplicatesAction.PaywallAction.LeaveAllFreeBestClick) {
        withContext(defaultDispatcher) {
            setStateIfDuplicatesLoaded {
                // Groups are taken in list order; for example, 8 groups with freeGroupsCount 3
                // keeps the first 3, a count above 8 keeps all of them, and a negative count makes
                // take throw IllegalArgumentException.
                val freeDuplicatesGroups = duplicatesData.duplicates
                    .filterIsInstance<DuplicatesItem.DuplicatesSubhead.DuplicatesSuccess>()
                    .take(event.freeGroupsCount)
                    .map { it.duplicatesGroup }

                productAnalytics.sendButtonClick("leave_all_free_best", freeDuplicatesGroups.size, freeDuplicatesGroups.filesCount())

                val type = dialogTypeDeterminant.determineGroupsDialogType(freeDuplicatesGroups)
                // The paywall is closed in the same copy, so the dialog replaces it in a single
                // state update.
                copy(
                    dialogState = DialogState.Show(
                        freeDuplicatesGroups,
                        type,
                        DialogState.Show.Level.ALL_FREE_DUPLICATES
                    ),
                    paywallState = PaywallState.None
                )
            }
        }
    }

    // Builds a billing intent for the paywall's offer and sends it as an effect; nothing happens
    // unless duplicates are loaded.
    private fun openPaywall(
        event: DuplicatesAction.PaywallAction.OpenBillingClick,
    ) {
        val currentState = state.value
        if (currentState is DuplicatesLoaded) {
            // A first launch selects the trial button label and the trial offer id; otherwise the
            // subscription label and the tariff id are used.
            val buttonName = if (duplicatesPreferences.isFirstLaunch) TRY_TRIAL_BUTTON else BUY_SUBS_BUTTON
            // A SINGLE paywall reports a button shown, any other level reports a mass button
            // click.
            if (event.level == PaywallState.Show.Level.SINGLE) {
                productAnalytics.sendPaywallButtonShown(buttonName)
            } else {
                productAnalytics.sendPaywallMassButtonClick(buttonName)
            }

            val paywallConfig = getDuplicatesPaywallConfig.getPaywallConfig()
            val offerId = if (duplicatesPreferences.isFirstLaunch) {
                paywallConfig.trialId
            } else {
                paywallConfig.tariffId
            }
            val intent = duplicatesBillingDependencies.createBillingIntent(
                event.activity,
                DUPLICATES_PAYWALL_SOURCE,
                paywallConfig.utmParams,
                offerId
            )
            // The effect only carries the intent; starting it is left to whoever collects the
            // effects.
            sendEffect(DuplicatesEffect.OpenBilling(intent))
        }
    }

    // Merges freshly loaded data into the current state or builds the first loaded state.
    private fun buildLoadedState(
        duplicatesData: DuplicatesData,
        headerCounterState: HeaderCounterState,
        currentState: ViewState,
    ): ViewState {
        // An existing loaded state is copied, so its dialog, paywall, progress and info block
        // states survive a reload; only data, delete-actions counter and header counter are
        // replaced.
        return when (currentState) {
            is DuplicatesLoaded -> currentState.copy(
                duplicatesData = duplicatesData,
                deleteActionsState = buildAlbumsState(),
                headerDuplicatesGroupsCounterState = headerCounterState,
            )
            else -> {
                // Any non-loaded state (Loading, Error, empty) is replaced by a new
                // DuplicatesLoaded whose other fields take their defaults.
                DuplicatesLoaded(
                    duplicatesData = duplicatesData,
                    duplicatesRemoteParams = duplicatesRemoteParams,
                    deleteActionsState = buildAlbumsState(),
                    synolioInfoBlockState = buildInfoBlockState(getDuplicatesInfoBlockConfig),
                    headerDuplicatesGroupsCounterState = headerCounterState,
                )
            }
        }
    }

    // Runs the reducer only on a DuplicatesLoaded state and returns any other state unchanged, so
    // callers need no type check of their own.
    internal fun setStateIfDuplicatesLoaded(
        reducer: DuplicatesLoaded.() -> ViewState
    ) {
        setState {
            if (this is DuplicatesLoaded) {
                reducer(this)
            } else {
                this
            }
        }
    }

    // Shows the SINGLE-level paywall with the current value set to config.limit, so the limit is
    // displayed as reached.
    private suspend fun showPaywallWithBillingOnly(
        config: DuplicatesPaywallConfig,
        preferences: DuplicatesPreferences
    ) {
        withContext(defaultDispatcher) {
            // The screen-closed analytics event is sent from inside the reducer, so it is sent
            // only when the state is loaded.
            setStateIfDuplicatesLoaded {
                productAnalytics.sendScreenClosed()
                copy(
                    paywallState = buildPaywallShow(
                        config,
                        preferences,
                        config.limit,
                        PaywallState.Show.Level.SINGLE,
                        duplicatesData.counter
                    )
                )
            }
        }
    }

    // Shows the MULTIPLE-level paywall with the number of groups the user has already deleted as
    // the current value.
    private suspend fun showPaywallWithBillingAndActions(
        config: DuplicatesPaywallConfig,
        preferences: DuplicatesPreferences,
        userActionsRepository: DuplicatesUserActionsRepository
    ) {
        withContext(defaultDispatcher) {
            setStateIfDuplicatesLoaded {
                productAnalytics.sendScreenOpened()
                copy(
                    paywallState = buildPaywallShow(
                        config,
                        preferences,
                        userActionsRepository.getDeletedDuplicatesGroupsCount(),
                        PaywallState.Show.Level.MULTIPLE,
                        duplicatesData.counter
                    )
                )
            }
        }
    }

    // Handles viewer events: only the last event of a burst within 500 ms reaches collect, and
    // only PhotoOpened is acted on.
    private fun subscribeToCloudEvents() {
        viewModelScope.launch {
            viewerDependencies.cloudEvents
                .debounce(500)
                .collect { event ->
                    when (event) {
                        is CloudEvent.PhotoOpened -> {
                            val config = getCounterData.invoke()
                            duplicatesActionsRepository.incrementCounter(config.maxNumber)
                            // Example: maxNumber 5 and a counter of 2 after the increment give 3,
                            // which the info block delegate receives as the remaining count.
                            val actionsCount =
                                config.maxNumber - duplicatesActionsRepository.getCounter()
                            duplicatesInfoblockStateDelegate.updateState(
                                actionsCount,
                                config.maxNumber
                            )
                            // The header counter gets the raw counter value, not the remaining
                            // count passed to the delegate just above.
                            updateDuplicatesCounter(
                                duplicatesActionsRepository.getCounter(),
                                config.maxNumber
                            )
                        }
                    }
                }
        }
    }

    // Logs every effect sent by this view model.
    private fun subscribeToEffectsForLogging() {
        viewModelScope.launch {
            effects.collect { action -> logger.i("DuplicatesViewModel", "effect --> $action") }
        }
    }

    // Logs every state, including the initial one, since the state flow is collected.
    private fun subscribeToStateForLogging() {
        viewModelScope.launch {
            state.collect { action -> logger.i("DuplicatesViewModel", "state --> $action") }
        }
    }

    // Updates the delete-actions counter only when duplicates are loaded.
    private fun updateDuplicatesCounter(newValue: Int, maxValue: Int) {
        setStateIfDuplicatesLoaded { buildCounterState(newValue, maxValue, this) }
    }

    private fun buildCounterState(
        newValue: Int,
        maxValue: Int,
        currentState: DuplicatesLoaded
    ): ViewState {
        // The counter is refreshed only when it is already shown; a None counter stays hidden
        // whatever the new values are.
        return if (currentState.deleteActionsState == DeleteActionsState.None) {
            currentState
        } else {
            currentState.copy(
                deleteActionsState = DeleteActionsState.Show(
                    newValue,
                    maxValue
                )
            )
        }
    }

    // After a successful removal, updates the paywall's deleted-groups count and the
    // delete-actions counter in a new coroutine, so the caller does not wait for either.
    private fun updateDuplicatesPaywallCounter(removedGroupsCount: Int) {
        viewModelScope.launch {
            val config = getDuplicatesPaywallConfig.getPaywallConfig()
            if (config.isEnabled) {
                when {
                    // One group is counted with an increment, several with an update by the
                    // removed count; zero changes neither, though the actions counter below is
                    // still incremented.
                    removedGroupsCount == 1 -> {
                        duplicatesUserActionsRepository.incrementDeletedDuplicatesGroupsCount(config.limit)
                    }

                    removedGroupsCount > 1 -> {
                        duplicatesUserActionsRepository.updateDeletedDuplicatesGroupsCount(
                            removedGroupsCount,
                            config.limit
                        )
                    }
                }
            }
            // The actions counter is incremented once per removal, however many groups were
            // removed.
            val counterData = getCounterData.invoke()
            val actionsCount = duplicatesActionsRepository.incrementCounter(counterData.maxNumber)
            updateDuplicatesCounter(actionsCount, counterData.maxNumber)
        }
    }

    // Shows the delete-actions counter with the stored count only when the counter config is
    // enabled.
    private fun buildAlbumsState(): DeleteActionsState {
        val config = getCounterData.invoke()
        return if (config.isEnabled) {
            DeleteActionsState.Show(
                duplicatesActionsRepository.getCounter(),
                config.maxNumber
            )
        } else {
            DeleteActionsState.None
        }
    }

    private fun buildGroupsState(duplicatesGroupsCounter: DuplicatesGroupsCounter): HeaderCounterState {
        // Example: 20 groups with maxGroupsCount 50 shows the header counter; 50 of 50 hides it,
        // because the comparison is strict.
        return if (duplicatesGroupsCounter.groupsCount < duplicatesGroupsCounter.maxGroupsCount) {
            HeaderCounterState.HeaderCounterShow(duplicatesGroupsCounter)
        } else {
            HeaderCounterState.HeaderCounterNone
        }
    }

    // Builds the promo state from the info block config; when the config is disabled the default
    // promo state is used.
    private fun buildInfoBlockState(getDuplicatesInfoBlockConfig: GetDuplicatesInfoBlockConfigUseCase): PromoState {
        return if (getDuplicatesInfoBlockConfig.getInfoBlockConfig().enabled) {
            // is_with_payment is true if the user has paid or has closed the info block;
            // was_paid_user is the inverse of isFirstLaunch.
            val isWithPayment = duplicatesPreferences.isUserPaid || duplicatesPreferences.isInfoBlockClosed
            PromoState.PromoShown(
                "AlbumsDuplicateInfoBlockPoint",
                mapOf("is_with_payment" to isWithPayment.toString(), "was_paid_user" to (!duplicatesPreferences.isFirstLaunch).toString())
            )
        } else {
            PromoState.DefaultPromoState
        }
    }

    // Builds the paywall state from the remote config and preferences; the caller picks
    // currentValue and level, and the group count comes from the loaded counter.
    private fun buildPaywallShow(
        duplicatesPaywallConfig: DuplicatesPaywallConfig,
        duplicatesPreferences: DuplicatesPreferences,
        currentValue: Int,
        level: PaywallState.Show.Level,
        counter: DuplicatesGroupsCounter
    ): PaywallState.Show {
        return PaywallState.Show(
            billingInfo = PaywallState.Show.BillingInfo(
                hasNoTrialBefore = duplicatesPreferences.isFirstLaunch,
                tariff = PaywallState.Show.BillingInfo.Tariff(
                    id = duplicatesPaywallConfig.tariffId
                ),
                trial = PaywallState.Show.BillingInfo.Trial(
                    id = duplicatesPaywallConfig.trialId,
                    price = duplicatesPaywallConfig.trialPrice,
                    days = duplicatesPaywallConfig.trialDays,
                ),
            ),
            limit = PaywallState.Show.Limit(
                currentValue = currentValue,
                maxValue = duplicatesPaywallConfig.limit,
                duplicatesGroupsCount = counter.groupsCount
            ),
            level = level
        )
    }
    // Error replaces any state, including a loaded one.
    private fun setErrorState(): ViewState {
        return ViewState.Error
    }

    // A reload that returns no duplicates keeps AllDuplicatesDeleted with its removed size, so the
    // deletion result stays on screen; any other state becomes NoDuplicates.
    private fun ViewState.setEmptyState(): ViewState {
        return if (this is ViewState.AllDuplicatesDeleted) {
            copy(removedDuplicatesSizeInBytes)
        } else {
            ViewState.NoDuplicates
        }
    }

    // Closes the dialog after a cancel; the cancel analytics event is sent by the caller.
    private fun hideDialogAfterCancel(currentState: DuplicatesLoaded): ViewState {
        return currentState.copy(dialogState = DialogState.None)
    }

    private fun hideDialog(currentState: DuplicatesLoaded): ViewState {
        return currentState.copy(dialogState = DialogState.None)
    }

    // Closes the dialog and sets the deletion progress in a single copy.
    private fun hideDialogWithState(
        progressState: DeletionProgressState,
        currentState: DuplicatesLoaded,
    ): ViewState {
        return currentState.copy(
            dialogState = DialogState.None,
            deletionProgressState = progressState
        )
    }

    // Ignores the receiver and always returns Loading.
    private fun ViewState.resetToInitial(): ViewState {
        return ViewState.Loading
    }

    // Resets the info block view provider before rebuilding the info block state, and closes the
    // paywall.
    private fun showPaywallInfoBlock(currentState: DuplicatesLoaded): ViewState {
        duplicatesSynolioInfoBlockViewProvider.reset()
        return currentState.copy(
            paywallState = PaywallState.None,
            synolioInfoBlockState = buildInfoBlockState(getDuplicatesInfoBlockConfig)
        )
    }

    // Hides the info block by switching back to the default promo state.
    private fun clearInfoBlock(currentState: DuplicatesLoaded): ViewState {
        return currentState.copy(synolioInfoBlockState = PromoState.DefaultPromoState)
    }

    // Handles info block buttons whose URL starts with the billing action prefix; a null URL or
    // any other URL does nothing.
    private fun openInfoBlockLink(event: DuplicatesAction.BottomSheetAction.ButtonClick) {
        if (event.actionUrl?.startsWith("synolio-action://open_billing") == true) {
            val uri = Uri.parse(event.actionUrl)
            // A missing tariffId becomes an empty offer id, and a missing source falls back to the
            // info block source constant.
            val tariffId = uri.getQueryParameter("tariffId") ?: ""
            val source = uri.getQueryParameter("source") ?: DUPLICATES_INFO_BLOCK_SOURCE

            // Each UTM key takes its query parameter when present and otherwise a fixed default;
            // utm_term defaults to an empty string.
            val utm = buildMap {
                put("utm_source", uri.getQueryParameter("utm_source") ?: "cloud_and")
                put("utm_medium", uri.getQueryParameter("utm_medium") ?: "webview_tariffs_quota_landing")
                put("utm_campaign", uri.getQueryParameter("utm_campaign") ?: DUPLICATES_INFO_BLOCK_UTM)
                put("utm_term", uri.getQueryParameter("utm_term") ?: "")
            }

            val intent = duplicatesBillingDependencies.createBillingIntent(
                event.activity,
                source,
                utm,
                tariffId
            )
            sendEffect(DuplicatesEffect.OpenBilling(intent))
        }
    }

    // Close hides the info block; a button click is handled as a possible billing link.
    private fun handleInfoBlockEvent(event: DuplicatesAction.BottomSheetAction) {
        when (event) {
            is DuplicatesAction.BottomSheetAction.CloseClick -> setStateIfDuplicatesLoaded { clearInfoBlock(this) }
            is DuplicatesAction.BottomSheetAction.ButtonClick -> openInfoBlockLink(event)
        }
    }

    // Removes the paywall without changing anything else in the loaded state.
    private fun clearPaywallState(currentState: DuplicatesLoaded): ViewState {
        return currentState.copy(paywallState = PaywallState.None)
    }

    // Dismiss clears the paywall, the free-groups button opens the removal dialog for free groups,
    // and the billing button opens billing.
    private suspend fun handlePaywallEvent(event: DuplicatesAction.PaywallAction) {
        when (event) {
            is DuplicatesAction.PaywallAction.DismissClick -> setStateIfDuplicatesLoaded { clearPaywallState(this) }
            is DuplicatesAction.PaywallAction.LeaveAllFreeBestClick -> onLeaveAllFreeBestClick(event)
            is DuplicatesAction.PaywallAction.OpenBillingClick -> openPaywall(event)
        }
    }

    // Each dialog button reports analytics with the dialog type's analytic name and the number of
    // groups involved.
    private suspend fun handleDialogEvent(event: DuplicatesAction.DialogAction) {
        when (event) {
            is DuplicatesAction.DialogAction.DoNotMoveClick -> {
                productAnalytics.sendRemoveDialogButtonClick(
                    event.dialogType.analyticName,
                    "do_not_move",
                    event.duplicatesGroups.size
                )
                setStateIfDuplicatesLoaded { hideDialog(this) }
            }

            is DuplicatesAction.DialogAction.MoveToTrashClick -> {
                // The event decides whether a progress indicator is shown while removal runs.
                val progressState = if (event.showProgress) {
                    DeletionProgressState.Show
                } else {
                    DeletionProgressState.None
                }
                // The dialog closes before the remover is called, so it is gone while the
                // suspending removal runs.
                setStateIfDuplicatesLoaded {
                    hideDialogWithState(progressState, this)
                }
                // The dialog type's analytic name is passed to the remover; the snackbar retry
                // passes SNACKBAR_ACTION instead.
                val result = duplicatesRemover.remove(event.duplicatesGroups, event.dialogType.analyticName)

                // Analytics gets both the requested group count and the size and count that the
                // remover reports as removed.
                productAnalytics.sendRemoveDialogButtonClick(
                    event.dialogType.analyticName,
                    "move_to_trash",
                    event.duplicatesGroups.size,
                    result.removedDuplicatesSizeInBytes,
                    result.removedDuplicatesCount,
                )

                // The size reported by the remover is what the success or error snackbar will
                // show.
                handleRemovalResult(
                    result,
                    event.duplicatesGroups,
                    result.removedDuplicatesSizeInBytes
                )
            }

            is DuplicatesAction.DialogAction.CancelDialogAction -> {
                productAnalytics.sendRemoveDialogButtonClick(
                    event.dialogType.analyticName,
                    "cancel",
                    event.duplicatesGroups.size
                )
                setStateIfDuplicatesLoaded { hideDialogAfterCancel(this) }
            }
        }
    }

    // Clears the progress indicator while keeping the rest of the loaded state.
    private fun DuplicatesLoaded.hideDeletionProgress(): ViewState {
        return copy(
            deletionProgressState = DeletionProgressState.None
        )
    }

    // Finishes a removal from the dialog or from a snackbar retry: hides the progress, then either
    // shows success and updates counters, or offers a retry.
    private fun handleRemovalResult(
        result: DuplicatesRemover.RemoveResult,
        removingDuplicatesGroups: List<DuplicatesResult>,
        removingDuplicatesSizeInBytes: ULong,
    ) {
        // Progress is hidden first, whatever the outcome.
        setStateIfDuplicatesLoaded { hideDeletionProgress() }
        if (result.isSuccess()) {
            sendEffect(DuplicatesEffect.ShowSuccessSnackbar(removingDuplicatesSizeInBytes))
            // The paywall counter is updated by the number of groups requested for removal.
            updateDuplicatesPaywallCounter(removingDuplicatesGroups.size)
            // The state is read again after hiding progress. Example: 12 groups removed with
            // maxGroupsCount 12 switches to AllDuplicatesDeleted, while 11 of 12 leaves the loaded
            // state as it is.
            val value = state.value
            // Every group on the screen was removed
            if (value is DuplicatesLoaded && removingDuplicatesGroups.size == value.duplicatesData.counter.maxGroupsCount) {
                setState { setRemovedState(result) }
            }
        } else {
            // The error snackbar carries the groups and size so that its button can retry the same
            // removal.
            sendEffect(DuplicatesEffect.ShowErrorSnackbar(removingDuplicatesGroups, removingDuplicatesSizeInBytes))
        }
    }

    // The removed size comes from the remover's result, not from the size passed to
    // handleRemovalResult.
    private fun ViewState.setRemovedState(result: DuplicatesRemover.RemoveResult): ViewState {
        return ViewState.AllDuplicatesDeleted(result.removedDuplicatesSizeInBytes)
    }

    // The success snackbar button opens trash; the error snackbar button retries the removal.
    private suspend fun handleSnackbarEvent(event: DuplicatesAction.SnackbarAction) {
        when (event) {
            is DuplicatesAction.SnackbarAction.SuccessRemovingSnackbarButtonClick -> trashDependencies.openTrash(event.activity)

            is DuplicatesAction.SnackbarAction.ErrorRemovingSnackbarButtonClick -> {
                // The retry uses the groups stored in the snackbar event, not the current state,
                // and its result goes through the same path as a dialog removal.
                val result = duplicatesRemover.remove(
                    event.removingDuplicatesGroups,
                    SNACKBAR_ACTION
                )
                handleRemovalResult(
                    result,
                    event.removingDuplicatesGroups,
                    event.removingDuplicatesSizeInBytes
                )
            }
        }
    }


    // Loads duplicates through the use case and maps the result to Error, an empty state or a
    // loaded state; the trigger is passed to the use case and selects whether the shown event is
    // reported.
    internal suspend fun loadDuplicates(trigger: LoadDuplicatesUseCase.LoadTrigger) {

        val dataResult = loadDuplicatesUseCase(trigger)
        dataResult.onFailure { e ->
            logger.e("DuplicatesViewModel", "load duplicates error", e)

            // The shown event is reported only when the screen opens, not on refresh or after
            // payment; a missing source in saved state is reported as an empty string.
            if(trigger == LoadDuplicatesUseCase.LoadTrigger.OPEN_SCREEN){
                val source = savedStateHandle.get<String>("EXTRA_PARAM_SOURCE")
                productAnalytics.sendDuplicatesShown(source.orEmpty(),0,"error")
            }


            // A failed load replaces any state with Error, including one already loaded.
            setState { setErrorState() }
        }


        dataResult.onSuccess { duplicatesData: DuplicatesData ->

            if(trigger == LoadDuplicatesUseCase.LoadTrigger.OPEN_SCREEN){
                val source = savedStateHandle.get<String>("EXTRA_PARAM_SOURCE")
                // On success the shown event carries the counter's maxGroupsCount as the group
                // count.
                productAnalytics.sendDuplicatesShown(source.orEmpty(),duplicatesData.counter.maxGroupsCount,"OK")
            }

            // An empty list goes to setEmptyState, so a screen that already shows
            // AllDuplicatesDeleted keeps it.
            if (duplicatesData.duplicates.isEmpty()) {
                setState { setEmptyState() }
            } else {

                // The header counter is built outside the reducer from the new data's counter.
                val headerCounterState = buildGroupsState(duplicatesData.counter)
                setState {
                    buildLoadedState(
                        duplicatesData,
                        headerCounterState,
                        this
                    )
                }

                // The delegate receives the remaining actions, maxNumber minus the stored counter,
                // together with maxNumber; for example, 5 and 2 give 3.
                duplicatesInfoblockStateDelegate.updateState(
                    getCounterData.invoke().maxNumber - duplicatesActionsRepository.getCounter(),
                    getCounterData.invoke().maxNumber
                )
            }
        }
    }

    // Button labels are sent to analytics, the two sources go to billing intents, the UTM value is
    // the default campaign, and SNACKBAR_ACTION is the removal source for retries.
    companion object {
        private const val TRY_TRIAL_BUTTON = "try_trial"
        private const val BUY_SUBS_BUTTON = "buy_subs"
        private const val DUPLICATES_PAYWALL_SOURCE = "duplicates_paywall_source"
        private const val DUPLICATES_INFO_BLOCK_SOURCE = "duplicates_info_block_source"
        private const val DUPLICATES_INFO_BLOCK_UTM = "duplicates_info_block"
        private const val SNACKBAR_ACTION = "error_removing_snackbar"
    }
}
