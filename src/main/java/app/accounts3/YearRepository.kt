/*
 * Resets and observes, as a Boolean StateFlow, state keyed by account and year.
 */
package app.accounts3

import kotlinx.coroutines.flow.StateFlow

interface YearRepository {
    fun resetYear(accountId: String, year: Int)
    fun observeYear(accountId: String, year: Int): StateFlow<Boolean>
}
