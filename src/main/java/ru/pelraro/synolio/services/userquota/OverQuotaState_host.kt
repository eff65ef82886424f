/*
 * Builds the state from second counts; for example, 90 becomes the string "90".
 */
package ru.pelraro.synolio.services.userquota

@Suppress("FunctionName")
fun OverQuotaState(
    isOverQuota: Boolean,
    warningStartDateSec: Long,
    blockStartDateSec: Long
): OverQuotaState = OverQuotaStateImpl(isOverQuota, warningStartDateSec.toString(), blockStartDateSec.toString())
