/*
 * Holds a resubscribe response as a list of per-account validation results, itself typed as
 * AnalyseConfig.
 */
package ru.pelraro.cloud.push_notifications.resubscribe.response

import model.AnalyseConfig

data class PushResubscribeResponse(
    val validate_result: List<ValidateResult>
): AnalyseConfig
