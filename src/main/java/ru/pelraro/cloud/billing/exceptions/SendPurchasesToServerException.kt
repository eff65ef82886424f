/*
 * Exception that wraps a cause throwable as the standard Exception cause.
 */
package ru.pelraro.cloud.billing.exceptions

import ru.pelraro.cloud.billing.domains.CloudPurchase

class SendPurchasesToServerException(
    throwable: Throwable,
    purchases: List<CloudPurchase>
) : Exception(throwable)
