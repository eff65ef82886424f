/*
 * Declares one interface whose four no-argument accessors hand out network-check,
 * certificate-validation and request-executor-factory dependencies to callers.
 */
package app.locator

import network2.CertificateValidator
import network2.AsyncConnectionCheck
import network2.NetworkConnectivity
import app.network.request.WebRequestExecutorFactory

interface ServiceLocator {
    fun paymentApi(): AsyncConnectionCheck
    fun authApi(): NetworkConnectivity
    fun storageApi(): WebRequestExecutorFactory
    fun cacheApi(): CertificateValidator
}
