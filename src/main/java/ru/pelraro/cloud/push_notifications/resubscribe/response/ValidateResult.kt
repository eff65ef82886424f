/*
 * Pairs one account string with its validity flag, forming one entry of PushResubscribeResponse's
 * validate_result list.
 */
package ru.pelraro.cloud.push_notifications.resubscribe.response

import model.AnalyseConfig

data class ValidateResult(
    val account: String,
    val `is_valid`: Boolean
) : AnalyseConfig
