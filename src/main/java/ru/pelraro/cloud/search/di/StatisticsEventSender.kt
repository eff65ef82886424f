/*
 * Defines the contract for sending search analytics events, each event taking a map of string
 * parameters. Implementations must supply every abstract send method. The methods with bodies in
 * the second half are other names for events: each either passes its map unchanged to one of the
 * abstract methods or does nothing. An implementation that overrides one of these methods replaces
 * that forwarding or no-op.
 */
package ru.pelraro.cloud.search.di

/**
 * An instance can exist only once every abstract member is implemented, so adding an abstract
 * method here breaks all implementations, while adding a method with a body does not.
 */
public interface StatisticsEventSender {

    /**
     * Names are SearchAnalyticsHolder's, mapped from the scrambled letters by alphabetical order
     * (a..z, A..Z, then a0.., A0..); each is a separate event.
     */
    public fun sendDeleteFile(statistics: Map<String, String>)

    /**
     * Also reached through sendSearchScreenOpened below, so one implementation handles both names.
     */
    public fun sendSearchScreenShow(statistics: Map<String, String>)

    /**
     * Also reached through sendFilterApplied; for example, sendFilterApplied(mapOf("k" to "v"))
     * arrives here with that same map object.
     */
    public fun sendFiltersApply(statistics: Map<String, String>)

    public fun sendSearchScreenSnackbarShow(statistics: Map<String, String>)

    public fun sendFiltersClose(statistics: Map<String, String>)

    /**
     * No method with a body below forwards here, and sendTooltipClick has an empty body, so only
     * direct calls reach this method.
     */
    public fun sendSearchTooltipClose(statistics: Map<String, String>)

    public fun sendSearchTooltipShow(statistics: Map<String, String>)

    /**
     * Target of sendFilterPanelOpened; sendFilterOpened, despite its similar name, has an empty
     * body and never reaches this method.
     */
    public fun sendFiltersOpen(statistics: Map<String, String>)

    public fun sendSelectFilesOnTap(statistics: Map<String, String>)

    public fun sendSelectOffFilesOnTap(statistics: Map<String, String>)

    public fun sendFiltersReset(statistics: Map<String, String>)

    public fun sendSharingPublicLink(statistics: Map<String, String>)

    public fun sendSharingSaveInDevice(statistics: Map<String, String>)

    /**
     * Also reached through sendEmptyState.
     */
    public fun sendShowEmptyState(statistics: Map<String, String>)

    public fun sendMoveFile(statistics: Map<String, String>)

    public fun sendSuccessfulCopyFile(statistics: Map<String, String>)

    public fun sendSuccessfulDeleteFile(statistics: Map<String, String>)

    public fun sendSuccessfulMoveFile(statistics: Map<String, String>)

    public fun sendNotRenameFile(statistics: Map<String, String>)

    public fun sendSuccessfulRenameFile(statistics: Map<String, String>)

    public fun sendSuccessfulSharingSaveInDevice(statistics: Map<String, String>)

    public fun sendViewFileProperties(statistics: Map<String, String>)

    public fun sendOpenFile(statistics: Map<String, String>)

    public fun sendRenameFile(statistics: Map<String, String>)

    public fun sendSearchError(statistics: Map<String, String>)

    public fun sendSearchHistoryClear(statistics: Map<String, String>)

    public fun sendSearchHistoryDelete(statistics: Map<String, String>)

    /**
     * This method and the other two access banner methods are the targets of sendBannerTap,
     * sendBannerClose and sendBannerShown.
     */
    public fun sendAccessBannersClick(statistics: Map<String, String>)

    /**
     * sendHistoryClick and sendHistoryResult below have empty bodies and do not reach this method.
     */
    public fun sendSearchHistoryOpen(statistics: Map<String, String>)

    public fun sendAccessBannersClose(statistics: Map<String, String>)

    public fun sendAccessBannersShow(statistics: Map<String, String>)

    public fun sendSearchHistoryShow(statistics: Map<String, String>)

    public fun sendAccessToFileLoad(statistics: Map<String, String>)

    public fun sendSearchIconClick(statistics: Map<String, String>)

    public fun sendSearchObjectScreenShow(statistics: Map<String, String>)

    public fun sendAccessToMediateka(statistics: Map<String, String>)

    public fun sendAndroidSharingOpenSharing(statistics: Map<String, String>)

    public fun sendSearchObjectsScreenShow(statistics: Map<String, String>)

    public fun sendSearchRequest(statistics: Map<String, String>)

    public fun sendAndroidSharingPublicLink(statistics: Map<String, String>)

    public fun sendSearchResultsBlockClick(statistics: Map<String, String>)

    public fun sendCancelFilesActions(statistics: Map<String, String>)

    public fun sendSearchResultsBlockShow(statistics: Map<String, String>)

    /**
     * Also reached through sendSearchResults; sendResultPressed and sendResultNavigated do not
     * forward here.
     */
    public fun sendSearchResultsShow(statistics: Map<String, String>)

    public fun sendChangeView(statistics: Map<String, String>)

    /**
     * The block click and block show methods are the targets of sendBlockClick and sendBlockShown;
     * sendBlockTap and sendBlockSelected send nothing.
     */
    public fun sendSearchScreenBlockClick(statistics: Map<String, String>)

    public fun sendSearchScreenBlockShow(statistics: Map<String, String>)

    public fun sendClickInSelectAll(statistics: Map<String, String>)

    public fun sendSearchScreenBlockView(statistics: Map<String, String>)

    public fun sendClickInShowMoreActions(statistics: Map<String, String>)

    public fun sendSearchScreenElementClick(statistics: Map<String, String>)

    /**
     * Also reached through sendOfflineNotice.
     */
    public fun sendSearchScreenNoInternetShow(statistics: Map<String, String>)

    public fun sendCopyFile(statistics: Map<String, String>)

    /**
     * This is the last abstract method; every method after it has a body, so implementations may
     * leave those methods out.
     */
    public fun sendSearchScreenResultsClick(statistics: Map<String, String>)

    /*
     * The search screen's own names for its events. Where one of them is plainly an event above it
     * forwards to it; the others have no event of this sender and send nothing.
     */
    public fun sendBannerClose(statistics: Map<String, String>) { sendAccessBannersClose(statistics) }

    /**
     * Passes the caller's map on without copying or changing it, so the target sees exactly what
     * the caller built.
     */
    public fun sendBannerShown(statistics: Map<String, String>) { sendAccessBannersShow(statistics) }

    public fun sendBannerTap(statistics: Map<String, String>) { sendAccessBannersClick(statistics) }

    public fun sendBlockClick(statistics: Map<String, String>) { sendSearchScreenBlockClick(statistics) }

    public fun sendBlockShown(statistics: Map<String, String>) { sendSearchScreenBlockShow(statistics) }

    public fun sendEmptyState(statistics: Map<String, String>) { sendShowEmptyState(statistics) }

    /**
     * If an implementation overrides this method, it no longer reaches sendFiltersApply unless the
     * override calls it.
     */
    public fun sendFilterApplied(statistics: Map<String, String>) { sendFiltersApply(statistics) }

    public fun sendFilterPanelClosed(statistics: Map<String, String>) { sendFiltersClose(statistics) }

    public fun sendFilterPanelOpened(statistics: Map<String, String>) { sendFiltersOpen(statistics) }

    public fun sendFilterReset(statistics: Map<String, String>) { sendFiltersReset(statistics) }

    public fun sendHistoryShown(statistics: Map<String, String>) { sendSearchHistoryShow(statistics) }

    public fun sendOfflineNotice(statistics: Map<String, String>) { sendSearchScreenNoInternetShow(statistics) }

    public fun sendSearchResults(statistics: Map<String, String>) { sendSearchResultsShow(statistics) }

    public fun sendSearchScreenOpened(statistics: Map<String, String>) { sendSearchScreenShow(statistics) }

    public fun sendTooltipShown(statistics: Map<String, String>) { sendSearchTooltipShow(statistics) }

    /**
     * From here to the end of the interface every body is empty: by default the call returns at
     * once, and the map is neither read nor passed on.
     */
    public fun sendBlockSelected(statistics: Map<String, String>) {}

    public fun sendBlockTap(statistics: Map<String, String>) {}

    public fun sendFileActionCount(statistics: Map<String, String>) {}

    public fun sendFileActionExtra(statistics: Map<String, String>) {}

    public fun sendFileActionMenu(statistics: Map<String, String>) {}

    public fun sendFileActionMenuOpened(statistics: Map<String, String>) {}

    public fun sendFileActionOpened(statistics: Map<String, String>) {}

    public fun sendFileActionPlace(statistics: Map<String, String>) {}

    public fun sendFileActionResult(statistics: Map<String, String>) {}

    public fun sendFileActionSheet(statistics: Map<String, String>) {}

    public fun sendFileDetails(statistics: Map<String, String>) {}

    public fun sendFileFilterClick(statistics: Map<String, String>) {}

    public fun sendFileFilteredClick(statistics: Map<String, String>) {}

    public fun sendFileListAction(statistics: Map<String, String>) {}

    public fun sendFileOpenedFromList(statistics: Map<String, String>) {}

    public fun sendFileSelection(statistics: Map<String, String>) {}

    public fun sendFilterChanged(statistics: Map<String, String>) {}

    public fun sendFilterClick(statistics: Map<String, String>) {}

    public fun sendFilterOpened(statistics: Map<String, String>) {}

    public fun sendFolderAction(statistics: Map<String, String>) {}

    public fun sendHistoryClick(statistics: Map<String, String>) {}

    public fun sendHistoryResult(statistics: Map<String, String>) {}

    public fun sendItemClick(statistics: Map<String, String>) {}

    public fun sendItemShown(statistics: Map<String, String>) {}

    public fun sendLastFileAction(statistics: Map<String, String>) {}

    public fun sendObjectAction(statistics: Map<String, String>) {}

    public fun sendObjectBlockShown(statistics: Map<String, String>) {}

    public fun sendPublicFileAction(statistics: Map<String, String>) {}

    public fun sendQidShown(statistics: Map<String, String>) {}

    public fun sendResultNavigated(statistics: Map<String, String>) {}

    public fun sendResultPressed(statistics: Map<String, String>) {}

    public fun sendTooltipClick(statistics: Map<String, String>) {}

    public fun sendZeroSearchScreen(statistics: Map<String, String>) {}

    /**
     * Despite its general name, the default body does not look at the map or dispatch to any event
     * above.
     */
    public fun sendStatistics(statistics: Map<String, String>) {}

    public fun sendSearchFiltersEvent(statistics: Map<String, String>) {}

    /**
     * Like sendSearchFiltersEvent above, this does nothing by default; an implementation must
     * override it for a file action event to be sent.
     */
    public fun sendFileActionEvent(statistics: Map<String, String>) {}
}
