/*
 * Declares one method that supplies a NetworkData value on demand.
 */
package app.welritec.network

import com.obvator.welritec.paylibpayment.impl.domain.network.data.NetworkData

internal interface NetworkDataProvider {
    fun getData(): NetworkData
}
