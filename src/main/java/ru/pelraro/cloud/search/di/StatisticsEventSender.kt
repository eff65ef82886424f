package ru.pelraro.cloud.search.di

/**
 * Every method takes the same parameter shape, a flat map of string keys to string values, so
 * callers build the payload and this interface only picks which event it goes out as.
 */
public interface StatisticsEventSender {

    /**
     * Names are SearchAnalyticsHolder's, mapped from the scrambled letters by alphabetical order
     * (a..z, A..Z, then a0.., A0..); each is a separate event.
     */
    public fun sendDeleteFile(statistics: Map<String, String>)

    public fun sendSearchScreenShow(statistics: Map<String, String>)

    public fun sendFiltersApply(statistics: Map<String, String>)

    public fun sendSearchScreenSnackbarShow(statistics: Map<String, String>)

    public fun sendFiltersClose(statistics: Map<String, String>)

    public fun sendSearchTooltipClose(statistics: Map<String, String>)

    public fun sendSearchTooltipShow(statistics: Map<String, String>)

    public fun sendFiltersOpen(statistics: Map<String, String>)

    public fun sendSelectFilesOnTap(statistics: Map<String, String>)

    public fun sendSelectOffFilesOnTap(statistics: Map<String, String>)

    public fun sendFiltersReset(statistics: Map<String, String>)

    public fun sendSharingPublicLink(statistics: Map<String, String>)

    public fun sendSharingSaveInDevice(statistics: Map<String, String>)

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

    public fun sendAccessBannersClick(statistics: Map<String, String>)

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

    public fun sendSearchResultsShow(statistics: Map<String, String>)

    public fun sendChangeView(statistics: Map<String, String>)

    public fun sendSearchScreenBlockClick(statistics: Map<String, String>)

    public fun sendSearchScreenBlockShow(statistics: Map<String, String>)

    public fun sendClickInSelectAll(statistics: Map<String, String>)

    public fun sendSearchScreenBlockView(statistics: Map<String, String>)

    public fun sendClickInShowMoreActions(statistics: Map<String, String>)

    public fun sendSearchScreenElementClick(statistics: Map<String, String>)

    public fun sendSearchScreenNoInternetShow(statistics: Map<String, String>)

    public fun sendCopyFile(statistics: Map<String, String>)

    public fun sendSearchScreenResultsClick(statistics: Map<String, String>)
}
