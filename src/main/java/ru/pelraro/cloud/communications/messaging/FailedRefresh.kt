/*
 * A RefreshOutcome that wraps a Throwable; equality compares that Throwable.
 */
package ru.pelraro.cloud.communications.messaging

import model.ValueObject

data class FailedRefresh(val exception: Throwable) : RefreshOutcome, ValueObject
