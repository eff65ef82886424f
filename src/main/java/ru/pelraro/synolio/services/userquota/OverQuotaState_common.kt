/*
 * Normalizes any OverQuotaState to an OverQuotaStateImpl; a date that fails toLongOrNull, such as
 * "abc", becomes "0".
 */
package ru.pelraro.synolio.services.userquota

@Suppress("FunctionName")
fun OverQuotaState(state: OverQuotaState): OverQuotaState {
    if (state is OverQuotaStateImpl) return state
    return OverQuotaState(
        state.isOverQuota,
        state.warningStartDateSec.toLongOrNull() ?: 0,
        state.blockStartDateSec.toLongOrNull() ?: 0
    )
}
