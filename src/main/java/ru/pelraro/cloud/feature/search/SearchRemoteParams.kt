package ru.pelraro.cloud.feature.search

import team.vk.cloud.core.remoteconfiguration.remoteparams.RemoteParams

/*
 * Search flags that no remote parameter carries; each stays off.
 */
internal val RemoteParams.searchFiltersTooltipEnabled: Boolean get() = false

internal val RemoteParams.searchExtraFeaturesEnabled: Boolean get() = false

internal val RemoteParams.searchOfflineFilesEnabled: Boolean get() = false

internal val RemoteParams.searchOnlyFilesEnabled: Boolean get() = false

internal val RemoteParams.searchByContentEnabled: Boolean get() = false
