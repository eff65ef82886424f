/*
 * The plain data-class holder behind both OverQuotaState builder functions.
 */
package ru.pelraro.synolio.services.userquota

internal data class OverQuotaStateImpl(
    override val isOverQuota: Boolean,
    override val warningStartDateSec: String,
    override val blockStartDateSec: String
) : OverQuotaState
