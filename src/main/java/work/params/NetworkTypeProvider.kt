/*
 * Single-method interface, so a lambda can supply a WorkManager NetworkType.
 */
package work.params

import androidx.work.NetworkType

fun interface NetworkTypeProvider {
    fun getNetworkType(): NetworkType
}
