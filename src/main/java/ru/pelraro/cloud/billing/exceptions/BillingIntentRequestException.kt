/*
 * Exception that carries a billing intent's status and an optional intent code.
 */
package ru.pelraro.cloud.billing.exceptions

import ru.pelraro.cloud.billing.domains.buy.IntentCode
import ru.pelraro.cloud.billing.domains.buy.IntentStatus

data class BillingIntentRequestException(
    val intentStatus: IntentStatus,
    val intentCode: IntentCode?
) : Exception()
