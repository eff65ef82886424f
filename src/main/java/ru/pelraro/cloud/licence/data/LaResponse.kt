package ru.pelraro.cloud.licence.data

import model.AnalyseConfig

/**
 * Wraps the current licence state.
 */
data class LaResponse(
    val status: LaState
) : AnalyseConfig {

    /**
     * Whether the licence has not been accepted yet.
     */
    val isNeedAskLicenceAgree: Boolean
        get() = status == LaState.NOT_ACCEPTED
}
