/*
 * Suspending source of a SynolioBundle; the result may be null.
 */
package ru.pelraro.synolio.runtime.bundle

interface BundleRepository {

    suspend fun bundle(): SynolioBundle?
}
