/*
 * Contract for loading accounts within a timeout and for clearing the source.
 */
package app.jalsavel.account

import jalratec.SilentAccountResult

interface JalsaVelAccountSource {
    suspend fun loadAccounts(timeout: Long): SilentAccountResult

    fun clear()
}
